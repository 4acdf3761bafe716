/*
 * Declares load, show, click and close callbacks for a single ad; failures carry a message.
 */
package com.talnenix.commonsdk.base.listener;

/**
 * banner 插屏 原生 开屏广告的回调
 */
public interface MyAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(String msg);

    void onShowSuccess();

    void onShowFailed(String msg);

    void onAdClicked();

    void onAdClosed();
}
