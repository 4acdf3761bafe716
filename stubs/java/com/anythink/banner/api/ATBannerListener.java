/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): banner callbacks.
 */
package com.anythink.banner.api;

import com.anythink.core.api.ATAdInfo;

public interface ATBannerListener {

    void onBannerLoaded();

    void onBannerFailed(String msg);

    void onBannerShow(ATAdInfo info);

    void onBannerClicked(ATAdInfo info);

    void onBannerClose(ATAdInfo info);
}
