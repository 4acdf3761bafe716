/*
 * Shared constants for settings: preference key names, ad type names, unit status flags, timing
 * defaults in milliseconds, and default id values.
 */
package com.talnenix.commonsdk.base.setting;

/**
 * 设置相关常量
 *
 */
public class SettingConstans {

    /**在skd中保存的key*/
    /**设置json*/
    public static final String SP_KEY_SETTING_JSON = "setting_json";
    /**最后一次存储settind的时间*/
    public static final String SP_KEY_SAVE_SETTING_TIME = "save_setting_time";
    /**
     * Plain key names with no prefix added. ReportRequestController reads several of them by the
     * same literal text, so a rename here must be matched there.
     */
    public static final String SP_KEY_APP_INSTALL_TIME = "app_install_time";
    public static final String SP_KEY_SETTING_UNIT_PRE_SHOW_TIME = "unit_pre_show_time";
    public static final String SP_KEY_SETTING_UNIT_SHOW_COUNT = "unit_show_count";
    public static final String SP_KEY_SETTING_REQUSET_GROUP_ID = "setting_request_group_id";
    public static final String SP_KEY_SETTING_REQUSET_C_GROUP_ID = "setting_request_c_group_id";
    public static final String SP_KEY_SETTING_REQUSET_API_VERSION = "setting_request_api_version";
    /**
     * ReportRequestController reads this key and sends its value as the updateTime field of each
     * report.
     */
    public static final String SP_KEY_SETTING_REQUSET_UPDATE_TIME = "setting_request_update_time";
    public static final String SP_KEY_SETTING_REQUSET_USER_TYPE = "setting_request_user_type";
    public static final String SP_KEY_TALNENIX_APP_ID = "talnenix_app_id";
    public static final String SP_KEY_ADJUST_CALLBACK_JSON = "adjust_callback_json";
    public static final String SP_KEY_SETTING_REQUSET_EVENT_SESSION = "setting_request_event_session";
    public static final String SP_KEY_SETTING_REQUEST_SESSION = "setting_request_session";

    /**广告类型*/
    public static final String ADTYPE_SPLASH = "splash";//开屏
    /**
     * These names are meant for the adType argument of the report calls, which copy it into the
     * body unchanged, so the spelling here is exactly what gets sent.
     */
    public static final String ADTYPE_INTERTITIAL = "intertitial";//插页
    public static final String ADTYPE_BANNER = "banner";//横幅大图
    public static final String ADTYPE_NATIVE_EXIT = "native_exit";//退出原生
    public static final String ADTYPE_NATIVE = "native";//原生
    public static final String ADTYPE_REWARDVIDEO = "rewardvideo";//激励视频

    /**广告位的状态*/
    public static final String SETTING_UNIT_STATUS_OPEN = "1";
    /**
     * Unit status values are strings, not numbers, so compare them with equals against "1" and
     * "0".
     */
    public static final String SETTING_UNIT_STATUS_CLOSE = "0";

    /**缓存时间默认一小时*/
    public static final long SETTING_CATCH_TIME_DEF = 1000 * 60 * 60;

    /**请求最大时间默认3秒*/
    public static final long SETTING_MAX_REQUEST_TIME = 3000;

    /**最大间隔时间限制默认0:无限制*/
    public static final long SETTING_MAX_TIME_INTERVAL_DEF = 0;
    /**最小间隔时间限制默认0:无限制*/
    public static final long SETTING_MIN_TIME_INTERVAL_DEF = 0;

    /**
     * The default id and the default user type are also the string "0", not a number.
     */
    public static final String S_ID_DEF = "0";
    public static final String USER_TYPE_DEF = "0";

    public static final String SETTING_ADORDER_OPEN = "1";
}
