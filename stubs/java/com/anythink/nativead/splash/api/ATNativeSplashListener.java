/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): native splash callbacks.
 */
package com.anythink.nativead.splash.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeSplashListener {

    void onAdLoaded();

    void onNoAdError(String msg);

    void onAdShow(ATAdInfo entity);

    void onAdClick(ATAdInfo entity);

    void onAdSkip();

    void onAdTimeOver();

    void onAdTick(long countdown);
}
