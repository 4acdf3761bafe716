/*
 * Resolves raw resources at run time through Resources.getIdentifier rather than generated R
 * constants.
 */
package com.talnenix.commonsdk.base.utils;

import android.content.Context;

/**
 * 按名字在应用自己的包中查找资源id, 找不到返回0
 */
public class RR {

    public static int raw(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
