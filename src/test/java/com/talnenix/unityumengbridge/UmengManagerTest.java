/*
 * Checks the Umeng bridge against the server's records: online parameters are polled until they
 * arrive, and the events the server recorded are read back to check what each call sent.
 */
package com.talnenix.unityumengbridge;

import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.talnenix.SdkTestBase;

import org.junit.Test;

import java.util.List;

/** The Umeng bridge the game calls. */
public class UmengManagerTest extends SdkTestBase {

    /** Online parameters from the server; absent or malformed keys give "". */
    @Test
    public void onlineParams() {
        UmengManager.uMenginitOnlineParams(app);
        // The getter is polled until it stops giving "", so the wait lasts only as long as the
        // fetch takes.
        waitFor(() -> !UmengManager.uMengGetConfigParamsJson(app, "ad_switch").isEmpty());
        assertEquals("1", UmengManager.uMengGetConfigParamsJson(app, "ad_switch"));
        assertEquals("", UmengManager.uMengGetConfigParamsJson(app, "missing"));
    }

    /** Label and attribute events reach the server; bad attribute JSON sends nothing. */
    @Test
    public void events() {
        // Counting from the current size leaves out events recorded earlier on the same server.
        int from = server.getUmengEvents().size();
        UmengManager.uMengEventWithAttributes(app, "bad", "{not json");
        UmengManager.uMengEventWithLabel(app, "level", "L1");
        UmengManager.uMengEventWithAttributes(app, "buy", "{\"item\":\"sword\",\"n\":3}");
        waitFor(() -> server.getUmengEvents().size() >= from + 2);
        List<JsonObject> events = server.getUmengEvents().subList(from, server.getUmengEvents().size());
        // Exactly two are expected; an event sent by the malformed attribute call would raise this
        // to three.
        assertEquals(2, events.size());
        for (JsonObject e : events) {
            assertEquals("com.talnenix.commonsdk", e.get("package").getAsString());
            if (e.get("event").getAsString().equals("level")) {
                assertEquals("L1", e.get("label").getAsString());
            } else {
                assertEquals("buy", e.get("event").getAsString());
                JsonObject attrs = e.getAsJsonObject("attributes");
                assertEquals(2, attrs.size());
                assertEquals("sword", attrs.get("item").getAsString());
                assertEquals("3", attrs.get("n").getAsString());
            }
        }
        // Events may arrive in either order, so the loop branches on the event name. This check
        // stops two events with the same name from both passing it.
        assertNotEquals(events.get(0).get("event"), events.get(1).get("event"));
    }
}
