/*
 * Writes SDK values into one private SharedPreferences file, picking the typed put from the
 * value's runtime class. Reads come back with fixed defaults: empty string, 0, 0L, or a
 * caller-given boolean. A key must be read with the getter that matches how it was written,
 * because SharedPreferences throws ClassCastException on a type mismatch.
 */
package com.talnenix.commonsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的SharedPreferences存取, 所有值存在同一个文件中
 */
public class SpUtils {

    private static final String FILE_NAME = "talnenix_sdk_sp";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型存储 String int long boolean
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSP(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, such as a Float, is stored as its toString text, so 1.5f becomes
            // "1.5" and must be read with getStrValueFromSP; null is stored as "".
            editor.putString(key, value == null ? "" : value.toString());
        }
        // apply updates the in-memory map at once and writes the file in the background, so a read
        // right after already sees the new value.
        editor.apply();
    }

    public static String getStrValueFromSP(Context context, String key) {
        return getSP(context).getString(key, "");
    }

    public static int getIntValueFromSP(Context context, String key) {
        return getSP(context).getInt(key, 0);
    }

    public static long getLongValueFromSP(Context context, String key) {
        return getSP(context).getLong(key, 0L);
    }

    public static boolean getBooleanValueFromSP(Context context, String key, boolean defValue) {
        return getSP(context).getBoolean(key, defValue);
    }
}
