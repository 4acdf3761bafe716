/*
 * Holds fully qualified Java class names as string constants, grouped by distribution channel or
 * ad network under the existing comments. Most groups pair a CHECK constant, which names a class
 * inside a vendor SDK package, with ADAPTER or APPLICATION constants, which name classes in
 * com.talnenix plugin packages. The class declares only static final fields and no methods, so it
 * keeps no state and needs no call order. Every value is a plain String, so the compiler never
 * checks that the named class exists, and a wrong package or class spelling only shows up where
 * the string is used.
 */
package com.talnenix.coresdk.utils;

public class CoreConstant {
    /**
     * Each value must match the target class's package and simple name exactly, including case,
     * since nothing here normalizes or validates it.
     */
    public static final String BAIDU_APPLICATION_CLASS = "com.talnenix.baiduplugin.BaiduApplication";
    public static final String BAIDU_LOGIN_ADAPTER_CLASS = "com.talnenix.baiduplugin.BaiduLoginAdapter";
    /**
     * This holds the same string as BAIDU_DATA_CHECK_CLASS, so the login and data groups name one
     * vendor class; changing only one of them makes the two groups diverge.
     */
    public static final String BAIDU_LOGIN_CHECK_CLASS = "com.duoku.platform.single.DKPlatform";
    public static final String BAIDU_AD_CHECK_CLASS = "com.duoku.alone.ssp.DuoKuAdSDK";
    public static final String BAIDU_AD_ADAPTER_CLASS = "com.talnenix.baiduplugin.BaiduADAdapter";
    public static final String BAIDU_DATA_CHECK_CLASS = "com.duoku.platform.single.DKPlatform";
    public static final String BAIDU_DATA_ADAPTER_CLASS = "com.talnenix.baiduplugin.BaiduDataAdapter";
    //UC
    public static final String ALI_CHECK_CLASS = "cn.uc.gamesdk.UCGameSdk";
    public static final String ALI_LOGIN_ADAPTER_CALSS = "com.talnenix.ucplugin.adapter.UCLoginAdpter";
    public static final String ALI_LOGIN_CHECK_CLASS = "cn.uc.gamesdk.UCGameSdk";
    public static final String ALI_AD_ADAPTER_CALSS = "com.talnenix.aliplugin.adapter.AliADAdapter";
    public static final String ALI_AD_CHECK_CLASS = "cn.sirius.nga.NGASDK";
    //小米登录插件控制类
    public static final String MI_LOGIN_ADAPTER_CLASS = "com.talnenix.miplugin.payandlogin.MiLoginAdapter";
    /**
     * Unlike the Mi ad group further down, the Mi login group has a single check constant, and
     * both its adapter and application classes live in the same payandlogin package.
     */
    public static final String MI_PLUGIN_CHECK_CLASS = "com.xiaomi.gamecenter.sdk.MiCommplatform";
    public static final String MI_APPLICATION_CLASS = "com.talnenix.miplugin.payandlogin.MiApplication";
    //VIVO登录插件控制类
    public static final String VIVO_LOGIN_ADAPTER_CALSS = "com.talnenix.vivoplugin.ViVoLoginAdpter";
    public static final String VIVO_PLUGIN_CHECK_CLASS = "com.vivo.unionsdk.open.VivoUnionSDK";
    //YYB登录插件控制类
    public static final String YYB_LOGIN_ADAPTER_CALSS = "com.talnenix.yybplugin.YybLoginAdpter";
    public static final String YYB_PLUGIN_CHECK_CLASS = "com.tencent.ysdk.api.YSDKApi";
    public static final String YYB_DATA_ADAPTER_CLASS = "com.talnenix.yybplugin.YybDataAdapter";
    //YYB广告插件控制类
    public static final String YYB_AD_ADAPTER_CALSS = "com.talnenix.yybadplugin.YYBADAdapter";
    /**
     * The YYB ad check names a class in a different vendor package from YYB_PLUGIN_CHECK_CLASS, so
     * the login and data group and the ad group are checked against different classes.
     */
    public static final String YYB_AD_CHECK_CLASS = "com.qq.e.ads.banner.ADSize";
    // wifi application
    public static final String WIFI_APPLICATION_CLASS = "com.talnenix.wifiplugin.WifiApplication";
    public static final String WIFI_APPLICATION_CHECK_CLASS = "com.wifi.openapi.WKConfig";
    //4399插件控制类
    public static final String A_4399_PLUGIN_CHECK_CLASS = "com.mob4399.adunion.AdUnionSDK";
    public static final String A_4399_AD_ADAPTER_CALSS = "com.talnenix.a4399plugin.a4399ADAdapter";
    //MeiTu
    public static final String MEITU_LOGIN_ADAPTER_CLASS = "com.talnenix.meituplugin.adapter.MeituLoginAdapter";
    public static final String MEITU_LOGIN_CHECK_CLASS = "com.meitu.library.gamecenter.MTOnlineGameSDK";
    public static final String MEITU_LOGIN_APPLICATION_CLASS = "com.talnenix.meituplugin.MeituApplication";

    //金立
    public static final String JINLI_LOGIN_ADAPTER_CLASS = "com.talnenix.jinliplugin.JinliLoginAdapter";
    public static final String JINL_PLUGIN_CHECK_CLASS = "com.gionee.game.offlinesdk.floatwindow.AppInfo";

    //oppo
    public static final String OPPO_AD_CHECK_CLASS = "com.oppo.mobad.api.MobAdManager";
    public static final String OPPO_AD_ADAPTER_CALSS = "com.talnenix.oppoadplugin.OppoAdAdapter";
    public static final String OPPO_LOGIN_ADAPTER_CALSS = "com.talnenix.oppoplugin.OppoLoginAdpter";
    public static final String OPPO_PLUGIN_CHECK_CLASS = "com.nearme.game.sdk.GameCenterSDK";


    //bilibili
    public static final String BILIBILI_CHECK_CLASS = "com.bsgamesdk.android.BSGameSdk";
    public static final String BILIBILI_LOGIN_ADAPTER_CLASS = "com.talnenix.biliplugin.adapter.BiliLoginAdpter";
    public static final String BILIBILI_AD_ADAPTER_CALSS = "com.talnenix.biliplugin.adapter.BiliAdAdapter";
    public static final String BILIBILI_DATA_CHECK_CLASS = "com.bsgamesdk.android.dc.DataCollect";
    public static final String BILIBILI_DATA_ADAPTER_CLASS = "com.talnenix.biliplugin.adapter.BiliDataAdapter";



    //4399
    public static final String FOURTN_PLUGIN_CHECK_CLASS = "cn.m4399.operate.SingleOperateCenter";
    public static final String FOURTN_DATA_ADAPTER_CLASS = "com.talnenix.m4399rechargesdk.FourThreeNineDataAdapter";

    //头条
    public static final String TOUTIAO_PLUGIN_CHECK_CLASS = "com.ss.union.game.sdk.SsGameApi";
    public static final String TOUTIAO_LOGIN_ADAPTER_CLASS = "com.talnenix.ttplugin.ToutiaoLoginAdapter";

    //taptap
    public static final String TAPTAP_AD_ADAPTER_CALSS = "com.talnenix.taptapplugin.adapter.TapAdAdapter";

    //channel
    public static final String CHANNEL_KEY = "umeng_channel";

    /**
     * Unlike the class-name constants, this is a short lowercase token. It sits with CHANNEL_KEY,
     * whose value is also a plain key string rather than a class name.
     */
    public static final String CHANNEL_TOUTIAO = "toutiao";
    //mi AD
    public static final String MI_AD_CHECK_CLASS = "com.miui.zeus.mimo.sdk.ad.AdWorkerFactory";
    public static final String MI_AD_ADAPTER_CLASS= "com.talnenix.miadplugin.MiADAdapter";
    public static final String MI_AD_APPLICATION_CLASS= "com.talnenix.miadplugin.MiAdApplication";
    //mz AD
    public static final String MZ_AD_CHECK_CLASS = "com.shenqi.sqsdk.SQInterstitial";
    public static final String MZ_AD_ADAPTER_CLASS= "com.talnenix.mzadplugin.MZADAdapter";
    //VIVO AD
    public static final String VIVO_AD_CHECK_CLASS = "com.vivo.mobilead.banner.VivoBannerAd";
    public static final String VIVO_AD_ADAPTER_CLASS= "com.talnenix.vivoadplugin.VIVOADAdapter";
    public static final String VIVO_AD_APPLICATION_CLASS= "com.talnenix.vivoadplugin.VIVOAdApplication";
    //upsdk AD
    public static final String UPSDK_AD_ADAPTER_CLASS= "com.talnenix.upsdkplugin.UpSDKADAdapter";
    public static final String UPSDK_AD_APPLICATION_CLASS= "com.talnenix.upsdkplugin.UpSDKAdApplication";
    //admob AD
    public static final String ADMOB_AD_CHECK_CLASS = "com.google.android.gms.ads.MobileAds";
}
