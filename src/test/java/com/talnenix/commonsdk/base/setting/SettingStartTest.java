/*
 * Restarts the SDK against the stub server in several setups: no stored settings, a refused
 * request, fresh or expired stored settings, and a late answer. It then checks what is stored,
 * whether server or default settings are in use, the third-party app id, and how often the init
 * listener ran. The server's lists keep growing across tests, so each test counts from marks taken
 * before it acts. tearDown resets the listener, the server delay and the app id in the shared
 * config.
 */
package com.talnenix.commonsdk.base.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.talnenix.SdkTestBase;
import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.coresdk.core.MyApplicationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** SDK start from server, default and stored settings, and the request timeout. */
public class SettingStartTest extends SdkTestBase {
    /**
     * Shared singleton whose mSDKHasInit and mIsUserServerID flags the tests set and read
     * directly.
     */
    private final SettingController ctl = SettingController.getInstance();
    /**
     * Counts init-listener calls; JUnit makes a new test object for each test, so every test
     * starts at 0.
     */
    private final AtomicInteger inits = new AtomicInteger();
    /**
     * Setting requests the server had before this test; this test's requests start at this index.
     */
    private int req;

    @Before
    public void setUp() {
        // Set before any start in the test so every init is counted.
        MyApplicationManager.getInstance().setSDKInitListener(inits::incrementAndGet);
        req = server.getSettingRequests().size();
    }

    @After
    public void tearDown() {
        MyApplicationManager.getInstance().setSDKInitListener(null);
        // refusedRequestFallsBackToDefaults switches to "99999"; this puts back "10001", which the
        // server accepts.
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue(BaseConstans.APP_SETTING_APPID, "10001");
        server.setSettingDelayMs(0);
    }

    private void clearStored() {
        // commit writes at once, so the next start finds no stored settings.
        app.getSharedPreferences("talnenix_sdk_sp", 0).edit().clear().commit();
    }

    private String storedJson() {
        return SpUtils.getStrValueFromSP(app, SettingConstans.SP_KEY_SETTING_JSON);
    }

    /** No stored settings -> request, store, init the ad plugin, report initSDK, call the listener. */
    @Test
    public void firstStartUsesServerSettings() {
        clearStored();
        // Set false first so the true checked below can only come from this start.
        ctl.mIsUserServerID = false;
        int from = server.getReports().size();
        restartSdk();
        List<JsonObject> reqs = server.getSettingRequests();
        // Exactly one new request, carrying the configured app id.
        assertEquals(req + 1, reqs.size());
        assertEquals("10001", reqs.get(req).get("app_id").getAsString());
        assertFalse(storedJson().isEmpty());
        assertTrue(ctl.mIsUserServerID);
        // The server settings' id; the refused and timeout tests get the default one instead.
        assertEquals("a5f10001server", ctl.getThridPartAppID(app));
        assertEquals(1, inits.get());
        // initSDK reaches the server after the start, so it is polled; the last one found is the
        // newest.
        waitFor(() -> !reports(from, "initSDK").isEmpty());
        List<JsonObject> sent = reports(from, "initSDK");
        JsonObject extra = sent.get(sent.size() - 1).getAsJsonObject("event_extra");
        assertEquals("a5f10001server", extra.get("mediation_appid").getAsString());
        assertEquals("1", extra.get("mediation_name").getAsString());
    }

    /** The server refuses (unknown app_id) -> init from the local default settings. */
    @Test
    public void refusedRequestFallsBackToDefaults() {
        // An app id the server refuses; set before the restart so the request carries it.
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue(BaseConstans.APP_SETTING_APPID, "99999");
        clearStored();
        restartSdk();
        assertEquals("99999", server.getSettingRequests().get(req).get("app_id").getAsString());
        // Nothing is stored on a refusal, so the next start requests again.
        assertTrue(storedJson().isEmpty());
        assertFalse(ctl.mIsUserServerID);
        assertEquals("a5f10001default", ctl.getThridPartAppID(app));
        assertEquals(1, inits.get());
    }

    /** Fresh stored settings -> init at once without a request; expired -> request again. */
    @Test
    public void storedSettingsReusedUntilExpired() {
        // Settings stored by the start in startSdk are still fresh, so this start inits inside
        // onCreate itself, with no looper time and no request.
        ctl.mSDKHasInit = false;
        MyApplicationManager.getInstance().onCreate(app);
        assertTrue(ctl.mSDKHasInit);
        assertTrue(ctl.mIsUserServerID);
        assertEquals(req, server.getSettingRequests().size());

        // A save time of 1 ms after the epoch makes the stored settings expired, so the next start
        // requests again and writes a newer time.
        SpUtils.setParam(app, SettingConstans.SP_KEY_SAVE_SETTING_TIME, 1L);
        restartSdk();
        assertEquals(req + 1, server.getSettingRequests().size());
        assertTrue(SpUtils.getLongValueFromSP(app, SettingConstans.SP_KEY_SAVE_SETTING_TIME) > 1L);
        // Two inits: the direct onCreate and restartSdk.
        assertEquals(2, inits.get());
    }

    /** Request timeout: a late answer -> defaults after getSettingMaxReqTime, listener called once. */
    @Test
    public void lateAnswerTimesOutToDefaultsOnce() throws Exception {
        // The setting answer comes 1500 ms late, and with nothing stored the start must wait for
        // it.
        server.setSettingDelayMs(1500);
        clearStored();
        ctl.mSDKHasInit = false;
        MyApplicationManager.getInstance().onCreate(app);
        assertFalse(ctl.mSDKHasInit);
        // One ms past SETTING_MAX_REQUEST_TIME on the looper clock, the timeout inits with the
        // defaults.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SettingConstans.SETTING_MAX_REQUEST_TIME + 1));
        assertTrue(ctl.mSDKHasInit);
        assertFalse(ctl.mIsUserServerID);
        assertEquals("a5f10001default", ctl.getThridPartAppID(app));
        // The late answer is still stored once it arrives.
        waitFor(() -> !storedJson().isEmpty());
        // Real sleep plus 5 s of looper time let anything queued by the late answer run; the flag
        // stays false and the count stays 1, so it neither switches settings nor inits twice.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ctl.mIsUserServerID);
        assertEquals(1, inits.get());
    }
}
