/*
 * Has one method, so callers can pass a two-argument lambda.
 */
package com.talnenix.coresdk.listener;

/**
 * AdManager.init的结果 回调给游戏当前应用和广告位的扩展参数
 */
public interface InitAdapterListener {

    void initSuccess(String appExtra, String unitExtra);
}
