/*
 * Local replacement of the settings and report server behind https://api.example/ (and of the Umeng
 * endpoints that the Umeng stand-ins call), on loopback only. It answers setting/batch from the data
 * file stubs/data/settings.json for the app_id that was sent, checks and records every report, records
 * Umeng events and serves Umeng online parameters from stubs/data/umeng_online_config.json.
 * start() points the SDK at it through the talnenix.server.url system property.
 */
package com.talnenix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class StubServer {

    public static final String URL_PROPERTY = "talnenix.server.url";
    private static final String[] REPORT_FIELDS = {"reqId", "sdk_version", "api_version", "platform", "packageName",
            "appName", "timestamp", "token", "event_sort", "eventType"};
    private static StubServer sInstance;

    private final HttpServer mServer;
    private final JsonObject mSettings;
    private final JsonObject mOnlineConfig;
    private final List<JsonObject> mSettingRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> mReports = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> mUmengEvents = Collections.synchronizedList(new ArrayList<>());
    private volatile long mSettingDelayMs;

    /**
     * Starts the server once (data from the talnenix.stub.data folder, stubs/data by default) and
     * points the SDK's base URL at it.
     */
    public static synchronized StubServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new StubServer(System.getProperty("talnenix.stub.data", "stubs/data"));
            System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + sInstance.mServer.getAddress().getPort() + "/");
        }
        return sInstance;
    }

    private StubServer(String dataDir) throws IOException {
        mSettings = readJson(dataDir + "/settings.json");
        mOnlineConfig = readJson(dataDir + "/umeng_online_config.json");
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        mServer.createContext("/setting/batch", this::handleSetting);
        mServer.createContext("/report", this::handleReport);
        mServer.createContext("/umeng/event", this::handleUmengEvent);
        mServer.createContext("/umeng/online_config", this::handleOnlineConfig);
        mServer.start();
        log("listening on " + mServer.getAddress());
    }

    public List<JsonObject> getSettingRequests() {
        return snapshot(mSettingRequests);
    }

    public List<JsonObject> getReports() {
        return snapshot(mReports);
    }

    public List<JsonObject> getUmengEvents() {
        return snapshot(mUmengEvents);
    }

    /** Holds each settings answer back this long, as a slow server would. */
    public void setSettingDelayMs(long delayMs) {
        mSettingDelayMs = delayMs;
    }

    private void handleSetting(HttpExchange exchange) throws IOException {
        JsonObject request = readBody(exchange);
        mSettingRequests.add(request);
        String appId = string(request, "app_id");
        if (!mSettings.has(appId)) {
            reply(exchange, 404, error("unknown app_id " + appId));
        } else if (!tokenMatches(request)) {
            reply(exchange, 403, error("wrong token"));
        } else {
            sleep(mSettingDelayMs);
            reply(exchange, 200, mSettings.get(appId));
        }
        log("setting/batch app_id=" + appId + " -> " + exchange.getResponseCode());
    }

    private void handleReport(HttpExchange exchange) throws IOException {
        JsonObject report = readBody(exchange);
        for (String field : REPORT_FIELDS) {
            if (string(report, field).isEmpty()) {
                reply(exchange, 400, error("missing field " + field));
                log("report rejected, missing " + field);
                return;
            }
        }
        if (!tokenMatches(report)) {
            reply(exchange, 403, error("wrong token"));
            log("report rejected, wrong token");
            return;
        }
        mReports.add(report);
        JsonObject ok = new JsonObject();
        ok.addProperty("status", 1);
        ok.addProperty("detail", "ok");
        reply(exchange, 200, ok);
        log("report " + string(report, "event_sort") + "/" + string(report, "eventType") + " adType=" + string(report, "adType")
                + " event_extra=" + report.get("event_extra"));
    }

    private void handleUmengEvent(HttpExchange exchange) throws IOException {
        JsonObject event = readBody(exchange);
        mUmengEvents.add(event);
        reply(exchange, 200, new JsonObject());
        log("umeng event " + event);
    }

    private void handleOnlineConfig(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String packageName = query == null ? "" : query.replaceFirst("^package=", "");
        if (mOnlineConfig.has(packageName)) {
            reply(exchange, 200, mOnlineConfig.get(packageName));
        } else {
            reply(exchange, 404, error("unknown package " + packageName));
        }
        log("umeng online_config package=" + packageName + " -> " + exchange.getResponseCode());
    }

    /** The token is the MD5 of timestamp + appName + platform, as the SDK makes it. */
    private static boolean tokenMatches(JsonObject request) {
        try {
            String text = string(request, "timestamp") + string(request, "appName") + string(request, "platform");
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(string(request, "token"));
        } catch (Exception e) {
            return false;
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static JsonObject error(String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("status", -1);
        error.addProperty("msg", detail);
        return error;
    }

    private static JsonObject readJson(String path) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        try {
            return new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void reply(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static List<JsonObject> snapshot(List<JsonObject> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    private static void log(String line) {
        System.out.println("[stub server] " + line);
    }
}
