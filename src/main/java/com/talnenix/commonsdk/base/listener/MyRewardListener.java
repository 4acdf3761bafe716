/*
 * Declares rewarded video callbacks for load, show, reward granted and close, with failure
 * messages.
 */
package com.talnenix.commonsdk.base.listener;

/**
 * 激励视频的回调
 */
public interface MyRewardListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(String msg);

    void onRewardedVideoAdShowed();

    void onRewardedVideoAdShowFailed(String msg);

    void onRewarded();

    void onRewardedVideoAdClosed();
}
