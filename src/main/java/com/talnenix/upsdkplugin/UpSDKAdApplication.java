/*
 * Initializes the ad SDK at application start with an app id and key taken from SettingController.
 */
package com.talnenix.upsdkplugin;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.utils.LogUtils;

/**
 * uparpu广告插件的Application入口 由MyApplicationManager反射调用
 */
public class UpSDKAdApplication {

    private static final String TAG = "UpSDKAdApplication";

    public void onMyCreate(Application application) {
        SettingController controller = SettingController.getInstance();
        // mIsUserServerID chooses the server-provided settings over the built-in defaults, and the
        // chosen settings are reduced to an AppBean.
        SettingEntity.AppBean appBean = controller.getAppBean(controller.mIsUserServerID ? controller.getServerAppSetting(application) : controller.getDefSetting());
        String appId = controller.getThridPartAppID(application);
        // A null AppBean gives an empty key instead of a NullPointerException.
        String appKey = appBean == null ? "" : appBean.getAppKey();
        LogUtils.e(TAG, "onMyCreate ATSDK init appId:" + appId + " mIsUserServerID:" + controller.mIsUserServerID);
        ATSDK.init(application, appId, appKey);
    }
}
