/*
 * Null-tolerant empty check and lenient parsing of text to long.
 */
package com.talnenix.commonsdk.base.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 不是数字时返回0
     */
    public static long strParseLong(String str) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; null, decimals and values past
            // Long.MAX_VALUE such as 9223372036854775808 all land in the catch.
            return Long.parseLong(str.trim());
        } catch (Throwable e) {
            return 0;
        }
    }
}
