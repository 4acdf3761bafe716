/*
 * Base setting request listener whose two callbacks only log; callers override what they need.
 */
package com.talnenix.commonsdk.base.setting.net.impl;

import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.setting.net.ISettingRequestListener;
import com.talnenix.commonsdk.base.utils.LogUtils;

/**
 * setting请求回调 默认只打印日志
 */
public class SettingRequestListenerImpl implements ISettingRequestListener {

    private static final String TAG = "SettingRequestListenerImpl";

    /**
     * SettingController's anonymous subclass overrides both methods without calling super, so
     * these logs do not appear for its requests.
     */
    @Override
    public void onSuccess(int code, SettingEntity settingEntity) {
        LogUtils.e(TAG, "SettingRequestListenerImpl onSuccess code:" + code + " settingEntity:" + settingEntity);
    }

    @Override
    public void onFaile(String msg) {
        LogUtils.e(TAG, "SettingRequestListenerImpl onFaile msg:" + msg);
    }
}
