/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): a banner view. A loaded banner
 * is shown when it becomes visible; a click on it is an ad click; destroy closes it.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATBannerView extends TextView {

    private String mPlacementId;
    private ATBannerListener mListener;
    private boolean mLoaded;

    public ATBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 90, 160));
        setTextColor(Color.WHITE);
        setOnClickListener(v -> mListener.onBannerClicked(new ATAdInfo()));
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        final String placementId = mPlacementId;
        ATSDK.post(() -> {
            String error = ATSDK.checkLoad(placementId);
            mLoaded = error == null;
            if (mLoaded) {
                setText("Banner ad " + placementId);
                mListener.onBannerLoaded();
                if (getVisibility() == VISIBLE) {
                    mListener.onBannerShow(new ATAdInfo());
                }
            } else {
                mListener.onBannerFailed(error);
            }
        }, 100);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean show = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (show && mLoaded && mListener != null) {
            mListener.onBannerShow(new ATAdInfo());
        }
    }

    public void destroy() {
        if (mLoaded && mListener != null) {
            mListener.onBannerClose(new ATAdInfo());
        }
        mLoaded = false;
    }
}
