/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): a native splash ad that loads
 * as soon as it is created, adds a plain view to its container, ticks each second and then ends.
 */
package com.anythink.nativead.splash.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Map;

public class ATNativeSplash {

    private static final long TICK = 1000;

    public ATNativeSplash(Activity activity, ViewGroup container, View skipView, String placementId,
                          Map<String, Object> localExtra, long fetchDelay, long tickTime, ATNativeSplashListener listener) {
        ATSDK.post(() -> {
            String error = ATSDK.checkLoad(placementId);
            if (error != null) {
                listener.onNoAdError(error);
                return;
            }
            listener.onAdLoaded();
            TextView adView = new TextView(activity);
            adView.setText("Splash ad " + placementId);
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.DKGRAY);
            ATAdInfo info = new ATAdInfo();
            adView.setOnClickListener(v -> listener.onAdClick(info));
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow(info);
            for (long left = tickTime; left > 0; left -= TICK) {
                final long countdown = left;
                ATSDK.post(() -> listener.onAdTick(countdown), tickTime - left);
            }
            ATSDK.post(listener::onAdTimeOver, tickTime);
        }, 100);
    }
}
