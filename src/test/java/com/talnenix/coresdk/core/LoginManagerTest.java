/*
 * Collects every LoginManager answer in one list and reads the answers back in arrival order. The
 * first test runs a whole session from init to exit, checking at each step the answer that
 * followed its call. The second test checks a LoginManager made without getInstance. A failure is
 * stored with a "fail:" prefix, so in the flow it shows up as a JSON parse error or a mismatch.
 */
package com.talnenix.coresdk.core;

import static org.junit.Assert.*;

import android.app.Activity;

import com.talnenix.SdkTestBase;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** Channel login through LoginManager, the bili plugin and the sign-in stand-in. */
public class LoginManagerTest extends SdkTestBase {

    private final List<String> out = new ArrayList<>();

    private MyCallBackLitener cb() {
        return new MyCallBackLitener() {
            public void onSuccess(String r) { out.add(r); }
            public void onFailed(String m) { out.add("fail:" + m); }
        };
    }

    /** Waits for the next answer and returns it. */
    private String next() {
        // Counting from the size taken here assumes the answer arrives after the call returns. An
        // answer added during the call would already be counted in n, and next would wait for a
        // further answer.
        int n = out.size();
        waitFor(() -> out.size() > n);
        return out.get(n);
    }

    /** Each call goes through LoginManager and the plugin to the sign-in SDK and back. */
    @Test
    public void flow() throws Exception {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        LoginManager lm = LoginManager.getInstance();
        lm.init("10001", activity, new MyInitSDKListener() {
            public void initSuccess() { out.add("init"); }
            public void initFail(String m) { out.add("initFail:" + m); }
        }, () -> out.add("exit"));
        assertEquals("init", next());

        lm.register(cb());
        String uid = new JSONObject(next()).getString("uid");
        assertFalse(uid.isEmpty());
        lm.login(cb());
        assertEquals(uid, new JSONObject(next()).getString("uid"));
        lm.isLogin(cb());
        assertTrue(new JSONObject(next()).getBoolean("logined"));
        lm.isRealNameAuth(cb());
        assertTrue(new JSONObject(next()).getBoolean("is_realname_auth"));

        lm.notifyZone("s1", "Zone 1", "r1", "Knight");
        // createRole runs after notifyZone, so the expected role_name is "Mage" rather than
        // "Knight", while server_id "s1" from notifyZone stays.
        lm.createRole("Mage", "r2");
        lm.getUserInfo(cb());
        JSONObject info = new JSONObject(next());
        assertEquals("s1", info.getString("server_id"));
        assertEquals("Mage", info.getString("role_name"));

        lm.setAccountListener(() -> out.add("onLogout"));
        lm.logout(cb());
        waitFor(() -> out.contains("onLogout"));
        // The logout answer is taken as the entry just before "onLogout". This holds only while
        // the account listener fires after that answer and nothing else is added after it.
        assertEquals(uid, new JSONObject(out.get(out.size() - 2)).getString("uid"));

        lm.exit(() -> out.add("exit2"));
        assertEquals("exit2", next());
    }

    /** With no plugin loaded exit still answers at once and the other calls do nothing. */
    @Test
    public void noPlugin() throws Exception {
        // Reflection builds a new LoginManager, separate from the shared one and never
        // initialised, even if the constructor is not public.
        Constructor<LoginManager> c = LoginManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        LoginManager lm = c.newInstance();
        lm.exit(() -> out.add("exit"));
        lm.login(cb());
        waitFor(() -> true);
        assertEquals(List.of("exit"), out);
    }
}
