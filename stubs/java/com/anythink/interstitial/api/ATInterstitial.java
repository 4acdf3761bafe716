/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): an interstitial that loads,
 * and when shown reports shown and then closed; it must be loaded again after each show.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATInterstitial {

    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        ATSDK.post(() -> {
            String error = ATSDK.checkLoad(mPlacementId);
            mReady = error == null;
            if (mReady) {
                mListener.onInterstitialAdLoaded();
            } else {
                mListener.onInterstitialAdLoadFail(error);
            }
        }, 100);
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        ATAdInfo info = new ATAdInfo();
        ATSDK.post(() -> mListener.onInterstitialAdShow(info), 0);
        ATSDK.post(() -> mListener.onInterstitialAdClose(info), 500);
    }
}
