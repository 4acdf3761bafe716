/*
 * Derives two user-segment labels: one from the names of installed packages, and one from stored
 * attribution callback JSON. Both scan fixed, ordered lists of substrings and return on the first
 * hit, so the order of the checks decides the result when several would match. Any error falls
 * back to "install_other" or "organic".
 */
package com.talnenix.commonsdk.base.utils;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * 用户分层类 工具类
 */
public class SegmentCategoryUtils {
    /**
     * Labels returned by getLocalInstallCategory, one per group of packages plus a fallback.
     */
    private static final String INSTALL_CATEGORY_TENCENT        = "install_tencent";   //腾讯系列
    private static final String INSTALL_CATEGORY_ALIBABA        = "install_alibaba";   //阿里系列
    private static final String INSTALL_CATEGORY_BAIDU          = "install_baidu";     //百度系列
    private static final String INSTALL_CATEGORY_FB             = "install_facebook";  //facebook系
    private static final String INSTALL_CATEGORY_GOOGLE         = "install_google";    //谷歌
    private static final String INSTALL_CATEGORY_TOUTIAO        = "install_toutiao";   //今日头条
    private static final String INSTALL_CATEGORY_OTHER          = "install_other";     //其它

    private static final String TAG = "SegmentCategoryUtils";

    /**
     * Returned when the attribution data is missing, has no network, or cannot be parsed.
     */
    public static final String ADJUST_CHANNEL_DEF = "organic";


    /**
     * 根据安装列表返回对应的分类
     */
    public static String getLocalInstallCategory(Context context) {
        try {
            List<String> packageName = CommonDeviceUtil.getLocalInstallAppList(context);
            // A null or empty install list cannot match any group, so it goes straight to the
            // fallback.
            if (packageName == null || packageName.size() == 0) {
                LogUtils.e(TAG, "getLocalInstallCategory 本地安装列表为空 返回other分类");
                return INSTALL_CATEGORY_OTHER;
            }

            //判断是否腾讯分类
            for (String pName : packageName) {
                if(pName.contains("com.tencent.mm")      // 微信
                        ||pName.contains("com.tencent.mobileqq")  // QQ
                        ||pName.contains("com.tencent.qqlive")   // 腾讯视频
                        ||pName.contains("com.tencent.news")     //腾讯新闻
                        ||pName.contains("com.qq.ac.android")    //腾讯动漫
                        ||pName.contains("com.tencent.tmgp.sgame")  //腾讯游戏
                        ||pName.contains("com.tencent.weread")   //腾讯微信读书
                ){
                    LogUtils.e(TAG, "getLocalInstallCategory 返回腾讯分类");
                    return INSTALL_CATEGORY_TENCENT;
                }
            }

            //判断是否google分类
            for (String pName : packageName) {
                if(pName.contains("com.android.chrome")      // 谷歌浏览器
                        ||pName.contains("com.google.android.youtube")  // youtube
                ){
                    LogUtils.e(TAG, "getLocalInstallCategory 返回google分类");
                    return INSTALL_CATEGORY_GOOGLE;
                }
            }

            //判断是否facebook分类
            for (String pName : packageName) {
                if(pName.contains("com.instagram.android")      // instagram
                        ||pName.contains("com.facebook.katana")  // Facebook
                        ||pName.contains("sk.forbis.messenger")     //Facebook Messenger
                ){
                    LogUtils.e(TAG, "getLocalInstallCategory 返回facebook分类");
                    return INSTALL_CATEGORY_FB;
                }
            }


            //判断是否头条分类
            for (String pName : packageName) {
                if(pName.contains("com.ss.android.ugc.aweme")      // 抖音
                        ||pName.contains("com.ss.android.article.news")  // 今日头条
                        ||pName.contains("com.ss.android.ugc.live")    // 火山小视频
                        ||pName.contains("com.ss.android.article.video")     //抖音短视频/西瓜视频
                ){
                    LogUtils.e(TAG, "getLocalInstallCategory 返回头条分类");
                    return INSTALL_CATEGORY_TOUTIAO;
                }
            }

            //判断是否百度分类
            for (String pName : packageName) {
                if(pName.contains("com.baidu.searchbox")      // 手机百度
                        ||pName.contains("com.baidu.baidumap")  // 百度地图
                        ||pName.contains("com.qiyi.video")    // 百度视频
                ){
                    LogUtils.e(TAG, "getLocalInstallCategory 返回百度分类");
                    return INSTALL_CATEGORY_BAIDU;
                }
            }

            //判断是否阿里分类
            for (String pName : packageName) {
                if(pName.contains("com.taobao.taobao")      // 淘宝
                        ||pName.contains("com.tmall.wireless")  // 天猫
                        ||pName.contains("com.uc.infoflow")    //UC头条
                        ||pName.contains("com.ucmobile.intl")    //国际UC浏览器
                        ||pName.contains("com.taobao.mobile.dipei")    //淘点点忆网
                        ||pName.contains("com.eg.android.alipaygphone")    //支付宝
                        ||pName.contains("com.alibaba.android.rimet")    //阿里钉钉
                ){
                    LogUtils.e(TAG, "getLocalInstallCategory 返回阿里巴巴分类");
                    return INSTALL_CATEGORY_ALIBABA;
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

        // Reached when no group matched, or after an exception in the scan.
        LogUtils.e(TAG, "getLocalInstallCategory 前面分类都没有命中 返回other分类");
        return INSTALL_CATEGORY_OTHER;
    }


    public static String getAdjustChannelCategory(Context context) {

        try {
            // The raw callback is read from SpUtils under "adjust_callback_json".
            String json = SpUtils.getStrValueFromSP(context, "adjust_callback_json");
            LogUtils.e(TAG, "getAdjustInstallChannel adjust回传data:" + json);

            if (StringUtils.isEmpty(json)) {
                LogUtils.e(TAG, "getAdjustInstallChannel adjust回传为空 返回默认organic");
                return ADJUST_CHANNEL_DEF;
            }

            // Malformed JSON throws JSONException, which the outer catch turns into "organic".
            JSONObject jsonObject = new JSONObject(json);

            // optString returns "" when "network" is absent, which the empty check below maps to
            // "organic".
            String channelSource = jsonObject.optString("network");
            LogUtils.e(TAG, "getAdjustInstallChannel adjust回传 安装来源 channelSource:" + channelSource);

            if (StringUtils.isEmpty(channelSource)) {
                LogUtils.e(TAG, "getAdjustInstallChannel adjust回传 安装来源是空返回 organic");
                return ADJUST_CHANNEL_DEF;
            }

            // Lowercasing makes the Latin checks case-insensitive. For example, "Facebook
            // Installs" becomes "facebook installs" and returns "facebook". The Chinese substrings
            // are unaffected.
            String channelType = channelSource.toLowerCase();

            // The first matching check returns. A network string containing both "tiktok" and
            // "unity" returns "tiktok", because that check comes first.
            if (channelType.indexOf("adwords") >= 0) {
                return "adwords"; //谷歌
            }

            if (channelType.indexOf("facebook") >= 0) {
                return "facebook"; //facebook
            }

            if (channelType.indexOf("snapchat") >= 0) {
                return "snapchat"; //snapchat
            }

            if (channelType.indexOf("快手") >= 0) {
                return "kuaishou"; //快手
            }

            //判断是否TikTok
            if (channelType.indexOf("tiktok") >= 0
                    || (channelType.indexOf("海外头条") >= 0)
                    || (channelType.indexOf("头条-海外") >= 0)) {
                return "tiktok"; //tiktok
            }

            if (channelType.indexOf("vungle") >= 0) {
                return "vungle"; //vungle
            }

            if (channelType.indexOf("unity") >= 0) {
                return "unityads"; //unityads
            }

            if (channelType.indexOf("ironsource") >= 0) {
                return "ironsource"; //ironsource
            }

            if (channelType.indexOf("今日头条") >= 0
                    || (channelType.indexOf("toutiao") >= 0)
                    || (channelType.indexOf("抖音") >= 0)
                    || (channelType.indexOf("穿山甲") >= 0)
                    || (channelType.indexOf("多盟") >= 0)) {
                return "toutiao";
            }

            if (channelType.indexOf("mintegral") >= 0) {
                return "mintegral"; //mintegral
            }

            if (channelType.indexOf("applovin") >= 0) {
                return "applovin"; //applovin
            }

            if (channelType.indexOf("广点通") >= 0) {
                // Unlike the other branches, these two return a Chinese label and "0" rather than
                // a Latin code.
                return "腾讯社交广告";
            }


            if (channelType.indexOf("交叉推广") >= 0) {
                return "0";
            }

            if (channelType.indexOf("最右") >= 0) {
                return "zuiyou";
            }

            if (channelType.indexOf("百度") >= 0) {
                return "baidu";
            }

            //都没有命中
            LogUtils.e(TAG, "getAdjustChannelCategory 都没有命中 返回channel原始值:" + channelType);
            // Unmatched networks pass through as their lowercased text, so callers can receive
            // values outside the listed codes.
            return channelType; // 返回adjust 原始值

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Reached only when an exception was thrown above.
        return ADJUST_CHANNEL_DEF;
    }
}
