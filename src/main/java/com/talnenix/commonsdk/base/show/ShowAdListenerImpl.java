/*
 * Base callback for show-strategy results whose two methods only log the reason; override them to
 * react.
 */
package com.talnenix.commonsdk.base.show;

import com.talnenix.commonsdk.base.utils.LogUtils;

/**
 * 展示策略的结果回调, 调用方重写需要的方法
 */
public class ShowAdListenerImpl {

    private static final String TAG = "ShowAdListenerImpl";

    public void onShowSuccess(String talnenixShowAdReason) {
        LogUtils.e(TAG, "onShowSuccess reason:" + talnenixShowAdReason);
    }

    public void onShowFail(String talnenixShowAdReason) {
        LogUtils.e(TAG, "onShowFail reason:" + talnenixShowAdReason);
    }
}
