/*
 * Gathers device and app facts for setting requests and reports, each method reading one value
 * from Android or SharedPreferences. The device id from getJPID is generated once, stored and
 * reused, and both getDevids and initCommonDeviceInfo go through it. Lookups that can fail catch
 * every Throwable and return a fixed fallback, such as an empty string, 0 or "unknown", rather
 * than throwing.
 */
package com.talnenix.commonsdk.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.talnenix.commonsdk.base.net.RequestConstans;
import com.talnenix.coresdk.utils.CoreConstant;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 设备和应用信息, 用于setting请求和上报
 */
public class CommonDeviceUtil {

    private static final String TAG = "CommonDeviceUtil";

    public static void initCommonDeviceInfo(Application application) {
        // Calling getJPID here creates and stores the id at startup if it does not exist yet.
        LogUtils.i(TAG, "initCommonDeviceInfo jpid:" + getJPID(application));
    }

    /**
     * 设备唯一id 第一次生成后存储到sp
     */
    public static String getJPID(Context context) {
        String jpid = SpUtils.getStrValueFromSP(context, RequestConstans.SP_KEY_REQUSET_JPID);
        // An empty stored value is treated like a missing one and replaced.
        if (StringUtils.isEmpty(jpid)) {
            // A random UUID without its four dashes: 32 hex characters.
            jpid = UUID.randomUUID().toString().replace("-", "");
            SpUtils.setParam(context, RequestConstans.SP_KEY_REQUSET_JPID, jpid);
        }
        return jpid;
    }

    public static String getDevids(Context context) {
        try {
            JSONObject devids = new JSONObject();
            devids.put("jpid", getJPID(context));
            // If ANDROID_ID is null, org.json put drops the key, leaving only jpid.
            devids.put("androidid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            return devids.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any failure yields an empty string, not an empty JSON object.
        return "";
    }

    /**
     * 请求token: timestamp appName platform 拼接后的md5
     */
    public static String getToken(String timestamp, String appName, String platform) {
        try {
            // Parts are joined with no separator, so ("1","ab","c") and ("1a","b","c") give the
            // same token.
            byte[] digest = MessageDigest.getInstance("MD5").digest((timestamp + appName + platform).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two lowercase hex digits and negative bytes as unsigned
                // (-1 gives ff), for 32 characters in all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Empty string when the package info cannot be read.
        return "";
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Uses the int versionCode field; 0 when the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one that is not connected, reports none.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any connected type other than Wi-Fi, such as ethernet, reports mobile.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only on an exception, for example a null manager.
        return "unknown";
    }

    public static String getLanguage(Context context) {
        // Language from the default Locale, for example zh.
        return Locale.getDefault().getLanguage();
    }

    public static String getmTimeZone() {
        // A zone id such as Asia/Shanghai.
        return TimeZone.getDefault().getID();
    }

    /**
     * 渠道 读取manifest中的umeng_channel
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing metadata or a missing key yields empty; a non-string value such as the
            // integer 5 becomes "5".
            Object channel = info.metaData == null ? null : info.metaData.get(CoreConstant.CHANNEL_KEY);
            if (channel != null) {
                return channel.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDefaultUserAgent_UI(Context context) {
        try {
            // Falls back to the JVM http.agent property, or to empty when that is unset.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return System.getProperty("http.agent", "");
    }

    public static String getAdjustChannelCategory(Context context) {
        return SegmentCategoryUtils.getAdjustChannelCategory(context);
    }

    public static long getAppInstallTime(Context context) {
        try {
            // Milliseconds since the epoch; 0 when the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAppName(Context context) {
        return CommonUtils.getAppName(context);
    }

    public static List<String> getLocalInstallAppList(Context context) {
        List<String> list = new ArrayList<>();
        try {
            // Package names only; entries collected before an exception are still returned.
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                list.add(info.packageName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }
}
