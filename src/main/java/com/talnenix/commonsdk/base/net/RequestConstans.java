/*
 * String keys naming the fields of request parameters and of the per-event report data JSON. The
 * report classes put values under the REPORT_DATA_KEY_* names, and the event classes use some
 * REQUEST_KEY_PARAMETER_* names such as the game extra key. These are compile-time constants, so
 * Java copies each value into every class that uses it, and changing a value needs those classes
 * recompiled. REQUEST_KEY_PARAMETER_REQ_ID and REPORT_DATA_KEY_REQ_ID share the value "reqId", so
 * putting both into one JSONObject keeps only the later value.
 */
package com.talnenix.commonsdk.base.net;

/**
 * Has only static constants and no state, so callers use the class name and never need an
 * instance. JSON keys are case-sensitive, and the spellings here mix camelCase such as
 * "networkType" and "timeZone" with snake_case such as "install_ts" and "event_extra". A field
 * built elsewhere must use exactly the spelling given here.
 */
public class RequestConstans {

    /**
     * A literal value rather than a field name, unlike the keys below, so it is meant to be sent
     * as data and not as a key.
     */
    public static final String PLATFORM = "android";

    /**
     * Named with an SP_KEY prefix, apart from the request and report keys. Code matches the string
     * value, not the constant's name, at run time. Renaming the constant only affects callers that
     * recompile, but changing "request_jpid" changes the key that is looked up.
     */
    public static final String SP_KEY_REQUSET_JPID = "request_jpid";

    /**
     * 直接用参数
     */
    public static final String REQUEST_KEY_PARAMETER = "params";
    /**
     * 请求参数--平台
     */
    public static final String REQUEST_KEY_PARAMETER_PLATFORM = "platform";
    /**
     * 请求参数--AppID
     */
    public static final String REQUEST_KEY_PARAMETER_TALNENIX_APP_ID = "app_id";
    /**
     * 请求参数--API的版本
     */
    public static final String REQUEST_KEY_PARAMETER_API_VERSION = "api_version";
    /**
     * 请求参数--SDK的版本
     */
    public static final String REQUEST_KEY_PARAMETER_SDK_VERSION = "sdk_version";
    /**
     * 请求参数--用户渠道
     */
    public static final String REQUEST_KEY_PARAMETER_USER_CHANNEL = "user_channel";
    /**
     * 请求参数--用户类型
     */
    public static final String REQUEST_KEY_PARAMETER_USER_TYPE = "user_type";
    /**
     * SDK初始化结果--当前Event的手机网络类型
     */
    public static final String REQUEST_KEY_PARAMETER_NETWORK_TYPE = "networkType";

    /**
     * SDK初始化结果--当前Event产生的时间戳，毫秒级
     */
    public static final String REQUEST_KEY_PARAMETER_TIMESTAMP = "timestamp";

    /**
     * SDK初始化结果--当前Event的时区
     */
    public static final String REQUEST_KEY_PARAMETER_TIMEZONE = "timeZone";

    /**
     * 请求参数--ProudctKey的CategoryID
     */
    public static final String REQUEST_KEY_PARAMETER_CATEGORY = "category";
    /**
     * 请求参数--ProudctKey的ChannelID
     */
    public static final String REQUEST_KEY_PARAMETER_CHANNEL = "channel";
    /**
     * 请求参数--包名
     */
    public static final String REQUEST_KEY_PARAMETER_PACKAGE_NAME = "packageName";
    /**
     * 请求参数--App应用名称
     */
    public static final String REQUEST_KEY_PARAMETER_APPNAME = "appName";
    /**
     * 请求参数--App版本号
     */
    public static final String REQUEST_KEY_PARAMETER_APPVERSION_CODE = "appVersionCode";
    /**
     * 请求参数--App版本名
     */
    public static final String REQUEST_KEY_PARAMETER_APPVERSION = "appVersion";
    /**
     * 请求参数--设备品牌名
     */
    public static final String REQUEST_KEY_PARAMETER_BRAND = "brand";
    /**
     * 请求参数--设备型号
     */
    public static final String REQUEST_KEY_PARAMETER_MODEL = "model";
    /**
     * 请求参数--OS版本号
     */
    public static final String REQUEST_KEY_PARAMETER_OSVERSION = "osVersion";
    /**
     * 请求参数--设备DevID
     */
    public static final String REQUEST_KEY_PARAMETER_DEVIDS = "devids";
    /**
     * 请求参数--当前设备语言
     */
    public static final String REQUEST_KEY_PARAMETER_LANGUAGE = "language";
    /**
     * 请求参数--设备UA
     */
    public static final String REQUEST_KEY_PARAMETER_UA = "ua";
    /**
     * 请求参数--安装时间
     */
    public static final String REQUEST_KEY_PARAMETER_INSTALL_TS = "install_ts";
    /**
     * 请求参数--升级时间
     */
    public static final String REQUEST_KEY_PARAMETER_UPDATETIME = "updateTime";
    /**
     * 请求参数--SDK Init成功后的token
     */
    public static final String REQUEST_KEY_PARAMETER_TOKEN = "token";

    /**
     * 上报数据
     */
    public static final String REQUEST_KEY_PARAMETER_DATA = "data";

    /**
     * 请求参数--data数据下的广告类型
     */
    public static final String REQUEST_KEY_PARAMETER_AD_TYPE = "adType";
    /**
     * 请求参数--data数据下的session
     */
    public static final String REQUEST_KEY_PARAMETER_SESSION = "session";
    /**
     * 请求参数--data数据下的reqId
     */
    public static final String REQUEST_KEY_PARAMETER_REQ_ID = "reqId";
    /**
     * 请求参数--Adjust的track
     */
    public static final String REQUEST_KEY_PARAMETER_ADJUST_TRACK = "adjustTrack";

    /**
     * 事件附加数据
     */
    public static final String REQUEST_KEY_PARAMETER_EVENT_EXTRA = "event_extra";
    /**
     * 游戏发来的事件数据
     */
    public static final String REQUEST_KEY_PARAMETER_EVENT_GAME_EXTRA = "game_extra";
    /**
     * 事件位置
     */
    public static final String REQUEST_KEY_PARAMETER_EVENT_POSITION = "event_position";
    /**
     * 事件session
     */
    public static final String REQUEST_KEY_PARAMETER_EVENT_SESSION = "event_session";
    /**
     * 事件分类
     */
    public static final String REQUEST_KEY_PARAMETER_EVENT_SORT = "event_sort";
    /**
     * 事件类型
     */
    public static final String REQUEST_KEY_PARAMETER_EVENT_TYPE = "eventType";

    /**
     * mediation_name(聚合平台名称）
     */
    public static final String REPORT_DATA_KEY_MEDIATION_NAME = "mediation_name";
    /**
     * mediation_appid（聚合平台appid）
     */
    public static final String REPORT_DATA_KEY_MEDIATION_APPID = "mediation_appid";
    /**
     * result(操作结果）
     */
    public static final String REPORT_DATA_KEY_RESULT = "result";
    /**
     * reason(失败原因）
     */
    public static final String REPORT_DATA_KEY_REASON = "reason";
    /**
     * sid
     */
    public static final String REPORT_DATA_KEY_SID = "sid";
    /**
     * group_id
     */
    public static final String REPORT_DATA_KEY_GROUP_ID = "group_id";
    /**
     * cgroup_id
     */
    public static final String REPORT_DATA_KEY_C_GROUP_ID = "cgroup_id";
    /**
     * placementid，原始（三方）的广告位ID
     */
    public static final String REPORT_DATA_KEY_PLACEMENT_ID = "placementid";
    /**
     * JPCPlacementID，本地二次封装的id
     */
    public static final String REPORT_DATA_KEY_JP_PLACEMENT_ID = "JPCPlacementID";
    /**
     * 广告的获取序号
     */
    public static final String REPORT_DATA_KEY_AD_ORDER_NUMBER = "ad_order_number";
    /**
     * 广告加载顺序，广告的获取顺序，如1.2.3
     */
    public static final String REPORT_DATA_KEY_AD_ORDER = "ad_order";
    /**
     * 最大展示间隔时间
     */
    public static final String REPORT_DATA_KEY_MAX_TIME_INTERVAL = "max_time_interval";
    /**
     * 最小展示间隔时间
     */
    public static final String REPORT_DATA_KEY_MIN_TIME_INTERVAL = "min_time_interval";
    /**
     * state（unit页面状态）
     */
    public static final String REPORT_DATA_KEY_STATE = "state";
    /**
     * 请求路径
     */
    public static final String REPORT_DATA_KEY_REQ_PATH = "reqPath";
    /**
     * 请求ID
     */
    public static final String REPORT_DATA_KEY_REQ_ID = "reqId";
    /**
     * 开始请求时间
     */
    public static final String REPORT_DATA_KEY_CST_MS = "cstMs";
    /**
     * 结束请求时间
     */
    public static final String REPORT_DATA_KEY_CET_MS = "cetMs";
    /**
     * 请求耗时
     */
    public static final String REPORT_DATA_KEY_CTC_MS = "ctcMs";


}
