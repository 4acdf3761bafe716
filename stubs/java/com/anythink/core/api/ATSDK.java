/*
 * Stand-in for the com.anythink ad SDK (an ad service, not rebuilt here): a plain replacement so that
 * the default ad plugin and SplashActivity run. Entry point: init with the app id and key.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {

    private static String sAppId;
    private static Handler sHandler;

    public static void init(Context context, String appId, String appKey) {
        sAppId = appId;
    }

    /**
     * Why a load cannot start, or null when it can: the SDK must be initialised and the placement id set.
     */
    public static String checkLoad(String placementId) {
        if (sAppId == null || sAppId.length() == 0) {
            return "SDK not initialized";
        }
        if (placementId == null || placementId.length() == 0) {
            return "placement id is empty";
        }
        return null;
    }

    /** Ad callbacks arrive later on the main thread, as from a real network. */
    public static void post(Runnable runnable, long delayMs) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.postDelayed(runnable, delayMs);
    }
}
