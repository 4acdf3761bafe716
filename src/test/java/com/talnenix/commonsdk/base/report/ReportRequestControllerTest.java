package com.talnenix.commonsdk.base.report;

import static org.junit.Assert.*;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talnenix.SdkTestBase;
import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.coresdk.core.AdManager;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Job D: a report reaches the server as one JSON POST with the fields ReportRequestController builds. */
public class ReportRequestControllerTest extends SdkTestBase {

    /** D through C8: the game's talnenixEventLog after AdManager.init. */
    @Test
    public void gameEventReachesServer() throws Exception {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        new AdManager().init(activity, "10001", "0", "inter_unit", null);
        waitFor(() -> true);
        int from = server.getReports().size();
        long now = System.currentTimeMillis() / 1000;
        AdManager.talnenixEventLog(activity, "gameSort", "levelUp", "pos3", "{\"lv\":3}");
        waitFor(() -> !reports(from, "levelUp").isEmpty());
        Thread.sleep(300);
        List<JsonObject> sent = reports(from, "levelUp");
        assertEquals(1, sent.size());
        JsonObject r = sent.get(0);
        assertEquals("gameSort", r.get("event_sort").getAsString());
        assertEquals("pos3", r.get("event_position").getAsString());
        assertEquals("{\"lv\":3}", r.getAsJsonObject("event_extra").get("game_extra").getAsString());
        assertEquals("10001", r.get("app_id").getAsString());
        assertEquals(BaseConstans.SDK_VERSION, r.get("sdk_version").getAsString());
        assertEquals(app.getPackageName(), r.get("packageName").getAsString());
        assertFalse(r.get("token").getAsString().isEmpty());
        assertTrue(Math.abs(r.get("timestamp").getAsLong() - now) < 60);
        assertEquals("srv-session-10001", r.get("session").getAsString());
        assertEquals("1765500000", r.get("updateTime").getAsString());
    }
}
