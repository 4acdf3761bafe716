package com.talnenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.talnenix.commonsdk.base.setting.SettingConstans;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.coresdk.core.MyApplicationManager;
import com.talnenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the stub server before the Application (and so the SDK) starts, and waits for the SDK's
 * start-up to finish before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Started once per test class and shared by all its tests, so the server's request and report
     * lists keep growing; tests note a list's size first and look only past it.
     */
    protected static StubServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    /**
     * Robolectric gives each test a new Application with empty preferences, but the SDK's singletons
     * live on, so the SDK is started again as on a fresh install unless this Application started it.
     */
    @Before
    public void startSdk() {
        app = RuntimeEnvironment.getApplication();
        // Waits for the start the Application itself began before any preferences are checked.
        waitFor(() -> SettingController.getInstance().mSDKHasInit);
        if (SpUtils.getStrValueFromSP(app, SettingConstans.SP_KEY_SETTING_JSON).isEmpty()) {
            restartSdk();
        }
    }

    protected void restartSdk() {
        // Cleared first, or the wait below would return at once on the flag left by the earlier
        // start.
        SettingController.getInstance().mSDKHasInit = false;
        MyApplicationManager.getInstance().onCreate(app);
        waitFor(() -> SettingController.getInstance().mSDKHasInit);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Idling runs what is posted to the main looper; the sleep gives background threads
            // real time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs whatever the work that met the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reports of this event type that reached the stub server since the given count. */
    public static List<JsonObject> reports(int from, String eventType) {
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = server.getReports();
        // from must not exceed the current list size, or subList throws.
        for (JsonObject report : all.subList(from, all.size())) {
            if (eventType.equals(report.get("eventType").getAsString())) {
                found.add(report);
            }
        }
        return found;
    }
}
