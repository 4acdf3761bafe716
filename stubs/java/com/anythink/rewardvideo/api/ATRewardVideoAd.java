/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): a reward video that loads, and
 * when shown reports play start, the reward and then closed; it must be loaded again after each show.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATRewardVideoAd {

    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        ATSDK.post(() -> {
            String error = ATSDK.checkLoad(mPlacementId);
            mReady = error == null;
            if (mReady) {
                mListener.onRewardedVideoAdLoaded();
            } else {
                mListener.onRewardedVideoAdFailed(error);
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
        ATSDK.post(() -> mListener.onRewardedVideoAdPlayStart(info), 0);
        ATSDK.post(() -> mListener.onReward(info), 400);
        ATSDK.post(() -> mListener.onRewardedVideoAdClosed(info), 500);
    }
}
