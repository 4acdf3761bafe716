/*
 * Declares success and failure callbacks for channel SDK initialisation.
 */
package com.talnenix.commonsdk.base.listener;

/**
 * 渠道登录sdk初始化结果
 */
public interface MyInitSDKListener {

    void initSuccess();

    void initFail(String msg);
}
