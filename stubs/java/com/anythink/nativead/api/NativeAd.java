/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): a loaded native ad that
 * renders as a plain view into the given container; a click on it is an ad click.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class NativeAd {

    private final Context mContext;
    private final String mPlacementId;
    private ATNativeEventListener mListener;

    NativeAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mListener = listener;
    }

    public void renderAdView(ViewGroup container) {
        TextView adView = new TextView(mContext);
        adView.setText("Native ad " + mPlacementId);
        adView.setTextColor(Color.BLACK);
        adView.setBackgroundColor(Color.rgb(255, 200, 60));
        ATAdInfo info = new ATAdInfo();
        adView.setOnClickListener(v -> mListener.onAdClicked(v, info));
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATSDK.post(() -> mListener.onAdImpressed(adView, info), 0);
    }
}
