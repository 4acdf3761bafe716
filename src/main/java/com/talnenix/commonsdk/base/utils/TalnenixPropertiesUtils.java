/*
 * Loads key/value configuration. The main set comes from the raw resource talnenix_games_config,
 * found by RR.raw and kept in mBasicConfig once initProperties has run. A second set comes from an
 * assets file and is cached on the first getBasicConfigValueFromAssets call. initProperties must
 * succeed before getBasicConfigValue and putBasicConfigValue are called; until then they return
 * null and false. Puts change only the in-memory copy.
 */
package com.talnenix.commonsdk.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * @Description 必要配置文件(程序必须参数获取的文件) 使用此文件统一读取
 */
public class TalnenixPropertiesUtils {



    public static final String FILE_NAME_PROPERTIES = "talnenix_games_config";

    /**
     * Charset used to decode the raw resource. The assets path below calls
     * Properties.load(InputStream), which reads ISO-8859-1.
     */
    private static final String encode = "UTF-8";

    private static String TAG = "TalnenixPropertiesUtils";
    private Properties mBasicConfig;

    private Properties mBasicConfig_assets;
    private static TalnenixPropertiesUtils mInstance;

    private TalnenixPropertiesUtils() {

    }

    /**
     * Created lazily with no synchronization.
     */
    public static TalnenixPropertiesUtils getInstance() {
        if (mInstance == null) {
            mInstance = new TalnenixPropertiesUtils();
        }

        return mInstance;
    }

    public void initProperties(Context context) {

        // The resource is loaded once. If RR.raw gives no positive id, mBasicConfig stays null and
        // a later call tries the lookup again.
        if (mBasicConfig == null) {
            int resId = RR.raw(context, FILE_NAME_PROPERTIES);
            if (resId > 0) {
                mBasicConfig = getPropertiesFromRaw(context, resId);
            } else {
                Log.d(TAG, "joypacproperties file is not find, filename : " + FILE_NAME_PROPERTIES);
            }
        }
    }

    public String getBasicConfigValue(String key) {

        if (mBasicConfig == null) {

            Log.d(TAG, "get error, joypacproperties is not init ...");
            return null;
        }

        // A missing key gives null. An empty value is logged the same way, but "" is still
        // returned.
        String resutlt = mBasicConfig.getProperty(key);
        if (TextUtils.isEmpty(resutlt)) {
            Log.d(TAG, "joypacproperties, property not found : " + key);
        }
        return resutlt;
    }

    public boolean putBasicConfigValue(String key, String value) {

        if (mBasicConfig == null) {

            Log.d(TAG, "put error, joypacproperties is not init ...");
            return false;
        }
        // Properties is a Hashtable, so a null key or value makes put throw NullPointerException.
        mBasicConfig.put(key, value);
        return true;
    }

    /*
     * 根据raw的ID获取properties键值对文件
     */
    public static Properties getPropertiesFromRaw(Context context, int res_id) {

        InputStream is = null;
        Properties properties = null;
        try {
            // A non-positive id returns null. Any later failure returns the Properties object
            // already created, empty or partly filled, not null.
            if (res_id <= 0) {
                Log.d(TAG, "res not found : " + res_id);
                return properties;
            }
            properties = new Properties();
            is = context.getResources().openRawResource(res_id);
            properties.load(new InputStreamReader(is, encode));
            return properties;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "getPropertiesFromRaw failed");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    // The stream is closed on every path once it has been opened.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    public String getBasicConfigValueFromAssets(Context mContext, String filePath, String key) {

        // The first file loaded is cached and reused, so later calls read that set even when they
        // pass a different filePath.
        if (mBasicConfig_assets == null) {
            mBasicConfig_assets = getPropertiesFromAssets(mContext, filePath);
        }
        String result = mBasicConfig_assets.getProperty(key);
        if (TextUtils.isEmpty(result)) {
            Log.d(TAG, "joypacproperties, property not found : " + key);
        }
        return result;
    }

    public static Properties getPropertiesFromAssets(Context mContext, String filePath) {

        Properties properties = null;
        InputStream is = null;
        try {

            // Only an empty path gives null. A file that is missing or unreadable gives an empty
            // or partly filled Properties, with the failure only logged.
            if (TextUtils.isEmpty(filePath)) {
                Log.d(TAG, "filePath is null : ");
                return properties;
            }
            properties = new Properties();
            is = mContext.getAssets().open(filePath);
            properties.load(is);
        } catch (Exception e) {
            Log.d(TAG, "getProperties failed : " + filePath);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return properties;
    }
}
