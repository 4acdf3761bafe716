/*
 * Declares the one callback fired when the channel account is no longer valid.
 */
package com.talnenix.commonsdk.base.listener;

/**
 * 渠道账号状态变化
 */
public interface MyAccountCallBackListener {

    void onLogout();
}
