/*
 * Tells whether a class can be loaded by name.
 */
package com.talnenix.commonsdk.base.utils;

public class CheckUtils {

    /**
     * 判断插件或三方sdk的类是否已集成
     */
    public static boolean checkClassExist(String className) {
        try {
            // Any Throwable, including linkage errors, counts as absent.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
