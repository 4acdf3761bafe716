/*
 * Holds the SDK and API version strings plus the key names read from the games config.
 */
package com.talnenix.commonsdk.base.constans;

/**
 * SDK版本信息和talnenix_games_config中的配置key
 */
public class BaseConstans {
    /**
     * Both versions are plain strings rather than numbers.
     */
    public static final String SDK_VERSION = "1.0.0";
    public static final String API_VERSION = "1";

    /**游戏名称*/
    public static final String APP_SETTING_NAME = "app_name";
    /**talnenix的AppID*/
    public static final String APP_SETTING_APPID = "app_id";
    /**游戏主界面的完整类名*/
    public static final String BASE_GAME_MAIN_ACTIVITY_CLASS_NAME = "game_main_activity";
    /**开屏广告位名称*/
    public static final String UNIT_SPLASH_SETTING_NAME = "unit_splash_name";
    /**退出广告位名称*/
    public static final String UNIT_EXIT_SETTING_NAME = "unit_exit_name";
}
