/*
 * Stand-in for the Umeng online config SDK (com.umeng.onlineconfig.OnlineConfigAgent), which no
 * registry serves: fetches this app's online parameters, off the main thread, from the server that the
 * talnenix.server.url property names (the local stub server), and keeps the last ones fetched.
 */
package com.umeng.onlineconfig;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
    private volatile JSONObject mParams;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
        final String packageName = context.getPackageName();
        new Thread(() -> {
            try {
                URL url = new URL(System.getProperty("talnenix.server.url", "https://api.example/")
                        + "umeng/online_config?package=" + URLEncoder.encode(packageName, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                if (connection.getResponseCode() == 200) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    mParams = new JSONObject(out.toString("UTF-8"));
                }
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * The parameters fetched last, or null before any have arrived.
     */
    public JSONObject getConfigParamsJson(Context context) {
        return mParams;
    }
}
