/*
 * Runs a Runnable on the activity's UI thread, immediately if the caller is already on it.
 */
package com.talnenix.commonsdk.base.utils;

import android.app.Activity;

public class ThreadUtils {

    public static void runUIThread(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
