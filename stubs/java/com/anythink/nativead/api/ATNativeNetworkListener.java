/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): native ad load callbacks.
 */
package com.anythink.nativead.api;

public interface ATNativeNetworkListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(String msg);
}
