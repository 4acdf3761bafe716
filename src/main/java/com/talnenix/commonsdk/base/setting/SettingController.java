/*
 * Loads the bundled default setting, fetches the server setting and stores it in
 * SharedPreferences, then answers lookups for app and ad-unit values. init reads the games config
 * and the raw default file. requestSetting saves the server reply and its metadata before it
 * notifies the caller. Each lookup picks the stored server setting or the default through
 * getUseSetting and parses it again from storage when needed. It falls back to a constant or an
 * empty value when any level is missing. Expiry and timeout always read the stored server setting,
 * whatever mIsUserServerID says.
 */
package com.talnenix.commonsdk.base.setting;

import android.content.Context;

import com.google.gson.Gson;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.setting.net.ISettingRequestListener;
import com.talnenix.commonsdk.base.setting.net.SettingRequestController;
import com.talnenix.commonsdk.base.setting.net.impl.SettingRequestListenerImpl;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.RR;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.StringUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 服务端setting和本地默认setting的管理
 * mIsUserServerID为true时读服务端setting 否则读默认setting
 */
public class SettingController {

    private static final String TAG = "SettingController";
    /**本地默认setting的raw文件名*/
    private static final String DEF_SETTING_RAW_NAME = "talnenix_default_setting";
    /**
     * A reply is accepted only with HTTP 200, this status and a non-null detail.
     */
    private static final int SETTING_STATUS_SUCCESS = 1;

    /**
     * Volatile, so a write on one thread is seen by reads on others.
     */
    public volatile boolean mSDKHasInit = false;
    /**
     * Read fresh on each lookup, so flipping it switches every later lookup at once.
     */
    public volatile boolean mIsUserServerID = false;
    /**
     * Null until init parses the raw file; a failed parse keeps the earlier value, and every
     * default-based lookup then returns its fallback.
     */
    private SettingEntity mDefSetting;
    private Gson mGson = new Gson();

    private SettingController() {
    }

    public static SettingController getInstance() {
        // The holder class gives lazy, thread-safe creation through class initialisation.
        return StaticClassHold.instance;
    }

    private static class StaticClassHold {
        public static SettingController instance = new SettingController();
    }

    /**
     * 加载talnenix_games_config和本地默认setting
     */
    public void init(Context context) {
        TalnenixPropertiesUtils.getInstance().initProperties(context);
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(RR.raw(context, DEF_SETTING_RAW_NAME));
            // Parsed with Gson from UTF-8; a missing resource or malformed JSON lands in the catch
            // below.
            mDefSetting = mGson.fromJson(new InputStreamReader(is, "UTF-8"), SettingEntity.class);
            is.close();
        } catch (Throwable e) {
            // Failures are only printed, and init returns normally.
            e.printStackTrace();
        }
    }

    /**
     * 请求服务端setting 成功时先存储再回调
     */
    public void requestSetting(final Context context, final ISettingRequestListener listener) {
        // The request id is the start time in ms followed by the device id, so 12345 and abc give
        // 12345abc; it is saved as the event session on success.
        final String reqId = System.currentTimeMillis() + CommonDeviceUtil.getJPID(context);
        // Start time for the duration report; it is read separately, so it may differ slightly
        // from the time in reqId.
        final long cstMs = System.currentTimeMillis();
        SettingRequestController.requestSetting(context, reqId, new SettingRequestListenerImpl() {
            @Override
            public void onSuccess(int code, SettingEntity settingEntity) {
                // Timing is reported before any validation, so rejected and failed replies are
                // timed too.
                reportReqTime(context, reqId, cstMs);
                SettingRequestController.printLog(settingEntity);
                // The failure message shows only the HTTP code, so a 200 reply with a bad status
                // reads code:200.
                if (code != 200 || settingEntity == null || settingEntity.getStatus() != SETTING_STATUS_SUCCESS || settingEntity.getDetail() == null) {
                    listener.onFaile("setting request failed code:" + code);
                    return;
                }
                SettingEntity.DetailBean detail = settingEntity.getDetail();
                // The whole reply is saved as JSON; getServerAppSetting parses this copy, and the
                // save time below drives isExpire.
                SpUtils.setParam(context, SettingConstans.SP_KEY_SETTING_JSON, mGson.toJson(settingEntity));
                SpUtils.setParam(context, SettingConstans.SP_KEY_SAVE_SETTING_TIME, System.currentTimeMillis());
                SpUtils.setParam(context, SettingConstans.SP_KEY_SETTING_REQUSET_UPDATE_TIME, detail.getUpdateTime());
                SpUtils.setParam(context, SettingConstans.SP_KEY_SETTING_REQUEST_SESSION, detail.getSession());
                SpUtils.setParam(context, SettingConstans.SP_KEY_SETTING_REQUSET_GROUP_ID, detail.getGroupId());
                SpUtils.setParam(context, SettingConstans.SP_KEY_SETTING_REQUSET_EVENT_SESSION, reqId);
                // Called after all writes, so lookups made inside onSuccess see the new setting.
                listener.onSuccess(code, settingEntity);
            }

            @Override
            public void onFaile(String msg) {
                reportReqTime(context, reqId, cstMs);
                listener.onFaile(msg);
            }
        });
    }

    private void reportReqTime(Context context, String reqId, long cstMs) {
        long cetMs = System.currentTimeMillis();
        // All values are sent as strings; starting at 1000 and ending at 1250 gives a duration of
        // "250".
        new AdActionReport(context).appSettingReqTime(reqId, "" + cstMs, "" + cetMs, "" + (cetMs - cstMs));
    }

    /**
     * 本地存储的服务端setting 没有则返回null
     */
    public SettingEntity getServerAppSetting(Context context) {
        // Parsed from storage on every call with no caching; an unreadable value yields null.
        try {
            String json = SpUtils.getStrValueFromSP(context, SettingConstans.SP_KEY_SETTING_JSON);
            if (!StringUtils.isEmpty(json)) {
                return mGson.fromJson(json, SettingEntity.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public SettingEntity getDefSetting() {
        return mDefSetting;
    }

    private SettingEntity getUseSetting(Context context) {
        return mIsUserServerID ? getServerAppSetting(context) : getDefSetting();
    }

    /**
     * Only the first app entry is used; null at any level or an empty list gives null.
     */
    public SettingEntity.AppBean getAppBean(SettingEntity entity) {
        if (entity == null || entity.getDetail() == null || entity.getDetail().getSetting() == null
                || entity.getDetail().getSetting().getApp() == null || entity.getDetail().getSetting().getApp().isEmpty()) {
            return null;
        }
        return entity.getDetail().getSetting().getApp().get(0);
    }

    public SettingEntity.UnitBean getUnitBean(SettingEntity entity, String talnenixUnitName) {
        if (entity == null || entity.getDetail() == null || entity.getDetail().getSetting() == null
                || entity.getDetail().getSetting().getUnit() == null || talnenixUnitName == null) {
            return null;
        }
        // A linear scan returns the first unit whose name equals the given one exactly.
        for (SettingEntity.UnitBean unitBean : entity.getDetail().getSetting().getUnit()) {
            if (talnenixUnitName.equals(unitBean.getName())) {
                return unitBean;
            }
        }
        return null;
    }

    /**
     * 存储时间超过cacheTimeS(没有则默认一小时)即过期
     */
    public boolean isExpire(Context context) {
        long saveTime = SpUtils.getLongValueFromSP(context, SettingConstans.SP_KEY_SAVE_SETTING_TIME);
        SettingEntity.AppBean appBean = getAppBean(getServerAppSetting(context));
        // cacheTimeS is in seconds, so "600" becomes 600000 ms; no stored app entry gives 0.
        long cacheTime = appBean == null ? 0 : StringUtils.strParseLong(appBean.getCacheTimeS()) * 1000;
        // Zero or negative, including the no-entry case, falls back to the default.
        if (cacheTime <= 0) {
            cacheTime = SettingConstans.SETTING_CATCH_TIME_DEF;
        }
        LogUtils.e(TAG, "isExpire saveTime:" + saveTime + "  cacheTime:" + cacheTime);
        // The test is strictly greater: saved at 0 with a 600000 ms cache, the setting is still
        // valid at 600000 and expired at 600001.
        return System.currentTimeMillis() - saveTime > cacheTime;
    }

    public long getSettingMaxReqTime(Context context) {
        SettingEntity.AppBean appBean = getAppBean(getServerAppSetting(context));
        // requestTimeoutMs is taken as milliseconds with no scaling, unlike cacheTimeS.
        long time = appBean == null ? 0 : StringUtils.strParseLong(appBean.getRequestTimeoutMs());
        return time > 0 ? time : SettingConstans.SETTING_MAX_REQUEST_TIME;
    }

    public String getThridPartAppID(Context context) {
        SettingEntity.AppBean appBean = getAppBean(getUseSetting(context));
        // A missing app entry or ID gives an empty string, never null.
        return appBean == null || appBean.getAppID() == null ? "" : appBean.getAppID();
    }

    public String getThridPartPlatFormName(Context context) {
        SettingEntity.AppBean appBean = getAppBean(getUseSetting(context));
        return appBean == null || appBean.getSdkPlatform() == null ? "" : appBean.getSdkPlatform();
    }

    public String getThridPartUnitID(Context context, String adType, String talnenixUnitName) {
        SettingEntity.UnitBean unitBean = getUnitBean(getUseSetting(context), talnenixUnitName);
        // adType appears only in this log line; matching uses the unit name alone.
        LogUtils.i(TAG, "getThridPartUnitID adType:" + adType + " talnenixUnitName:" + talnenixUnitName);
        return unitBean == null || unitBean.getUnitID() == null ? "" : unitBean.getUnitID();
    }

    public String getAppExtra(Context context) {
        SettingEntity.AppBean appBean = getAppBean(getUseSetting(context));
        // Extras fall back to null, not to an empty string like the ID getters.
        return appBean == null ? null : appBean.getExtra();
    }

    public String getUnitExtra(Context context, String talnenixUnitName) {
        SettingEntity.UnitBean unitBean = getUnitBean(getUseSetting(context), talnenixUnitName);
        return unitBean == null ? null : unitBean.getExtra();
    }

    public String getAppSID(Context context) {
        SettingEntity.AppBean appBean = getAppBean(getUseSetting(context));
        // Both a missing entry and an empty sid fall back to S_ID_DEF.
        return appBean == null || StringUtils.isEmpty(appBean.getSid()) ? SettingConstans.S_ID_DEF : appBean.getSid();
    }

    public String getUnitSID(Context context, String talnenixUnitName) {
        SettingEntity.UnitBean unitBean = getUnitBean(getUseSetting(context), talnenixUnitName);
        return unitBean == null || StringUtils.isEmpty(unitBean.getSid()) ? SettingConstans.S_ID_DEF : unitBean.getSid();
    }

    public String getAdOrder(Context context, String talnenixUnitName) {
        SettingEntity.UnitBean unitBean = getUnitBean(getUseSetting(context), talnenixUnitName);
        // A missing or empty adOrder falls back to SETTING_ADORDER_OPEN.
        return unitBean == null || StringUtils.isEmpty(unitBean.getAdOrder()) ? SettingConstans.SETTING_ADORDER_OPEN : unitBean.getAdOrder();
    }

    public long getmaxTimeInterval(Context context, String talnenixUnitName) {
        SettingEntity.UnitBean unitBean = getUnitBean(getUseSetting(context), talnenixUnitName);
        // The default applies only when the unit is missing; a found unit's interval string is
        // parsed as it is, even when absent.
        return unitBean == null ? SettingConstans.SETTING_MAX_TIME_INTERVAL_DEF : StringUtils.strParseLong(unitBean.getMaxTimeInterval());
    }

    public long getMinTimeInterval(Context context, String talnenixUnitName) {
        SettingEntity.UnitBean unitBean = getUnitBean(getUseSetting(context), talnenixUnitName);
        return unitBean == null ? SettingConstans.SETTING_MIN_TIME_INTERVAL_DEF : StringUtils.strParseLong(unitBean.getMinTimeInterval());
    }
}
