/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry serves:
 * each event is posted, off the main thread, to the server that the talnenix.server.url property names
 * (the local stub server), which records it.
 */
package com.umeng.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String label) {
        post(context, eventId, "label", label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        post(context, eventId, "attributes", new JSONObject(attributes));
    }

    private static void post(Context context, String eventId, String key, Object value) {
        final String body;
        try {
            body = new JSONObject().put("package", context.getPackageName()).put("event", eventId).put(key, value).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Each event gets its own thread and is sent at once, and a failed send is only printed
        // and never retried, whereas the Umeng SDK stores events on the device and uploads them in
        // batches.
        new Thread(() -> {
            try {
                URL url = new URL(System.getProperty("talnenix.server.url", "https://api.example/") + "umeng/event");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
