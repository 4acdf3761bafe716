/*
 * Mirrors the setting/batch reply: a status, and a detail holding request metadata plus lists of
 * app and ad-unit configs. Every config value is a String, and SettingController converts the
 * numbers itself. Fields have getters only, so they are filled by JSON parsing and also written
 * back out as JSON.
 */
package com.talnenix.commonsdk.base.setting;

import java.util.List;

/**
 * setting/batch 返回的配置
 */
public class SettingEntity {

    /**
     * SettingController accepts a reply only when this equals 1.
     */
    private int status;
    private DetailBean detail;

    public int getStatus() {
        return status;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        /**
         * These three values are each saved to SharedPreferences by requestSetting.
         */
        private String updateTime;
        private String session;
        private String groupId;
        private SettingBean setting;

        public String getUpdateTime() {
            return updateTime;
        }

        public String getSession() {
            return session;
        }

        public String getGroupId() {
            return groupId;
        }

        public SettingBean getSetting() {
            return setting;
        }
    }

    public static class SettingBean {
        /**
         * Only the first entry is read by SettingController.
         */
        private List<AppBean> app;
        /**
         * Searched by name, and the first match wins.
         */
        private List<UnitBean> unit;

        public List<AppBean> getApp() {
            return app;
        }

        public List<UnitBean> getUnit() {
            return unit;
        }
    }

    /**
     * 三方广告平台的应用配置
     */
    public static class AppBean {
        private String appID;
        private String appKey;
        /**
         * Seconds as text, multiplied by 1000 for the expiry check.
         */
        private String cacheTimeS;
        /**
         * Milliseconds as text, used without scaling as the request timeout.
         */
        private String requestTimeoutMs;
        private String name;
        /**
         * Returned as the third-party platform name.
         */
        private String sdkPlatform;
        /**
         * Empty or missing falls back to a default sid.
         */
        private String sid;
        private String extra;

        public String getAppID() {
            return appID;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getCacheTimeS() {
            return cacheTimeS;
        }

        public String getRequestTimeoutMs() {
            return requestTimeoutMs;
        }

        public String getName() {
            return name;
        }

        public String getSdkPlatform() {
            return sdkPlatform;
        }

        public String getSid() {
            return sid;
        }

        public String getExtra() {
            return extra;
        }
    }

    /**
     * 广告位配置 name为talnenix的广告位名称 unitID为三方广告位id
     */
    public static class UnitBean {
        /**
         * Empty or missing falls back to SETTING_ADORDER_OPEN.
         */
        private String adOrder;
        /**
         * Both interval strings are parsed to long by SettingController.
         */
        private String maxTimeInterval;
        private String minTimeInterval;
        private String status;
        private String unitID;
        /**
         * The lookup key, compared with equals, so case matters.
         */
        private String name;
        private String sid;
        private String extra;

        public String getAdOrder() {
            return adOrder;
        }

        public String getMaxTimeInterval() {
            return maxTimeInterval;
        }

        public String getMinTimeInterval() {
            return minTimeInterval;
        }

        public String getStatus() {
            return status;
        }

        public String getUnitID() {
            return unitID;
        }

        public String getName() {
            return name;
        }

        public String getSid() {
            return sid;
        }

        public String getExtra() {
            return extra;
        }
    }
}
