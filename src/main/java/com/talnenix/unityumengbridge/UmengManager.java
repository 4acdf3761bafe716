/*
 * Exposes static wrappers over the Umeng analytics and online-config agents that take an Android
 * Context and plain strings, so callers need no Umeng types. Every method catches Throwable and
 * only prints the stack trace, so no failure reaches the caller. The config getter then falls back
 * to an empty string. The log tag is the only shared field.
 */
package com.talnenix.unityumengbridge;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UmengManager {
    private static final String TAG = "UmengManager";
    public static void uMenginitOnlineParams(Context context) {
        try {
            Log.e(TAG, "uMenginitOnlineParams start");
            // 从服务器更新在线参数配置
            OnlineConfigAgent.getInstance().updateOnlineConfig(context);
            Log.e(TAG, "uMengGetConfigParamsJson end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static String uMengGetConfigParamsJson(Context context, String config) {
        String value = "";
        try {
            Log.e(TAG, "uMengGetConfigParamsJson config:" + config);

            JSONObject json =  OnlineConfigAgent.getInstance().getConfigParamsJson(context);
            if (json != null) {
                Log.e(TAG, "uMengGetConfigParamsJson json is null value:" + value);
                // getString throws when config is absent, which leaves value as the empty string.
                // It coerces non-string values, so {"lives":3} with config "lives" returns "3".
                value = json.getString(config);
            }
            Log.e(TAG, "uMengGetConfigParamsJson value:" + value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }
    public static void uMengEventWithLabel(Context context, String eventName, String label) {
        try {
            Log.e(TAG, "uMengEventWithLabel eventName:" + eventName + "  label:" + label);
            MobclickAgent.onEvent(context, eventName, label);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static void uMengEventWithAttributes(Context context, String eventName, String json) {
        try {
            Log.e(TAG, "uMengEventWithAttributes eventName:" + eventName + "  json:" + json);
            // Malformed JSON throws here, so no event is sent. Each top-level value is converted
            // with getString, so '{"level":2,"mode":"hard"}' becomes the map level="2",
            // mode="hard".
            JSONObject jsonObject = new JSONObject(json);
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
            MobclickAgent.onEvent(context, eventName, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
