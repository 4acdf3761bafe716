/*
 * Receives a setting request's HTTP code and parsed reply, or a failure message.
 */
package com.talnenix.commonsdk.base.setting.net;

import com.talnenix.commonsdk.base.setting.SettingEntity;

public interface ISettingRequestListener {

    void onSuccess(int code, SettingEntity settingEntity);

    void onFaile(String msg);
}
