/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): requests one native ad for a
 * placement; once loaded, getNativeAd hands it out once.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;

public class ATNative {

    private final Context mContext;
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private NativeAd mNativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
    }

    public void makeAdRequest() {
        ATSDK.post(() -> {
            String error = ATSDK.checkLoad(mPlacementId);
            if (error == null) {
                mNativeAd = new NativeAd(mContext, mPlacementId);
                mListener.onNativeAdLoaded();
            } else {
                mListener.onNativeAdLoadFail(error);
            }
        }, 100);
    }

    public NativeAd getNativeAd() {
        NativeAd nativeAd = mNativeAd;
        mNativeAd = null;
        return nativeAd;
    }
}
