/*
 * Drives AdManager the way the game does, from a UnityPlayerActivity, through banner,
 * interstitial, reward, native and exit ads. It checks the order of listener callbacks and the
 * reports that reach the server. Listeners come from rec, which logs each called method name, so a
 * test compares the whole sequence as one string. Ad callbacks run on the main looper, moved by
 * idle, while reports are found with waitFor because they reach the server later. Report searches
 * start from the count taken at the end of setUp, which leaves init's reports out. Exit paths call
 * System.exit, which guardExit blocks with a SecurityManager.
 */
package com.talnenix.coresdk.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.talnenix.SdkTestBase;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** AdManager as the Unity game calls it, over the default ad plugin and the ad SDK stand-in. */
public class AdManagerTest extends SdkTestBase {
    /**
     * A new game activity for each test, built in setUp.
     */
    private Activity act;
    private AdManager ads;
    private final List<String> log = new ArrayList<>();
    /**
     * Filled by the init callback with its two arguments; null until it runs.
     */
    private String[] extras;
    /**
     * Report count after init; report searches start here.
     */
    private int from;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume.
        act = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ads = new AdManager();
        // Initialises with app id "10001", user type "1" and inter_unit; the callback captures the
        // extras.
        ads.init(act, "10001", "1", "inter_unit", (a, u) -> extras = new String[]{a, u});
        // idle(0) runs the tasks already due without moving the clock, so the init callback has
        // run before from is read.
        idle(0);
        from = server.getReports().size();
    }

    @After
    public void restore() {
        // Two tests clear the ready flag, and exitAd points unit_exit_name at closed_unit; both go
        // back here.
        SettingController.getInstance().mSDKHasInit = true;
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue("unit_exit_name", "exit_unit");
    }

    /** Init hands the server extras to the game and stores app id and user type; before the SDK start it waits. */
    @Test
    public void initGivesExtrasAndWaitsForSdk() {
        // The first extra is the same for both inits, while the second depends on the unit:
        // inter_unit gets the level JSON, banner_unit an empty string.
        assertArrayEquals(new String[]{"{\"game\":\"server\"}", "{\"level\":3}"}, extras);
        assertEquals("10001", SpUtils.getStrValueFromSP(act, "talnenix_app_id"));
        assertEquals("1", SpUtils.getStrValueFromSP(act, "setting_request_user_type"));

        extras = null;
        // With the flag cleared, init waits: nothing after 100 ms. Once the flag is set directly,
        // the callback runs within 3000 ms, so init checks the flag again from the looper.
        SettingController.getInstance().mSDKHasInit = false;
        new AdManager().init(act, "10001", "1", "banner_unit", (a, u) -> extras = new String[]{a, u});
        idle(100);
        assertNull(extras);
        SettingController.getInstance().mSDKHasInit = true;
        idle(3000);
        assertArrayEquals(new String[]{"{\"game\":\"server\"}", ""}, extras);
    }

    /** Banner load, ready, show, align, hide, destroy, with the reports. */
    @Test
    public void banner() {
        ads.setBannerListener(act, "banner_unit", rec(MyAdListener.class));
        ads.initBanner(act, "banner_unit", 1);
        ads.loadBanner(act, 1, "banner_unit", "");
        idle(150);
        assertEquals("[onAdLoaded]", log.toString());
        assertTrue(ads.isReadyBanner(act, "banner_unit"));
        ads.showBanner(act, "banner_unit");
        // The banner is the last view added to the content view.
        View banner = contentChild(act, -1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Moves the same view to bottom gravity.
        ads.setBannerAlign(act, AdManager.BANNER_BOTTOM_34);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        ads.hideBanner(act);
        assertEquals(View.GONE, banner.getVisibility());
        ads.destroyBanner(act);
        assertNull(banner.getParent());
        // Six calls produce three callbacks; hide adds none.
        assertEquals("[onAdLoaded, onShowSuccess, onAdClosed]", log.toString());
        // Each named banner report must arrive, or waitFor fails after 10 s.
        expectReports("banner", "triggerLoadAd", "loadAdCallBack", "isReadyAds", "triggerShowAd", "showAdResult");
        assertEquals("b5f_banner", extra(report("banner", "triggerShowAd"), "placementid"));
    }

    /** Interstitial load, ready, show (shown then closed), destroy, with the reports. */
    @Test
    public void interstitial() {
        ads.setInterstitialListener(act, "inter_unit", rec(MyAdListener.class));
        ads.initInterstitial(act, "inter_unit");
        ads.loadInterstitial(act, "inter_unit");
        idle(150);
        assertTrue(ads.isReadyInterstitial(act, "inter_unit"));
        ads.showInterstitial(act, "inter_unit");
        // 600 ms covers the show and the close, giving onShowSuccess then onAdClosed.
        idle(600);
        ads.loadInterstitial(act, "inter_unit");
        idle(150);
        // After destroy the show fails even though a load succeeded, which gives the final
        // onShowFailed.
        ads.destroyInterstitial(act);
        ads.showInterstitial(act, "inter_unit");
        assertEquals("[onAdLoaded, onShowSuccess, onAdClosed, onAdLoaded, onShowFailed]", log.toString());
        // "intertitial" is how the reports spell this ad type.
        expectReports("intertitial", "triggerLoadAd", "loadAdCallBack", "isReadyAds", "triggerShowAd", "showAdResult");
        assertEquals("true", extra(report("intertitial", "loadAdCallBack"), "result"));
    }

    /** Reward video load, ready, show with reward, destroy, and the reward page report. */
    @Test
    public void reward() {
        ads.setRewardListener(act, "reward_unit", rec(MyRewardListener.class));
        ads.initReward(act, "reward_unit");
        ads.loadReward(act, "reward_unit");
        idle(150);
        assertTrue(ads.isReady(act, "reward_unit"));
        // "shop" is checked below as triggerShowAd's event_position.
        ads.showReward(act, "reward_unit", "shop");
        idle(600);
        ads.loadReward(act, "reward_unit");
        idle(150);
        ads.destroyReward(act);
        ads.showReward(act, "reward_unit", "shop");
        assertEquals("[onRewardedVideoAdLoaded, onRewardedVideoAdShowed, onRewarded, onRewardedVideoAdClosed, "
                + "onRewardedVideoAdLoaded, onRewardedVideoAdShowFailed]", log.toString());
        // Sends enterRewardVideoPage with state "open".
        ads.triggerRewardUnitPage(act, "reward_unit", "open");
        expectReports("rewardvideo", "triggerLoadAd", "loadAdCallBack", "isReadyAds", "triggerShowAd", "showAdResult",
                "rewardedInfo", "enterRewardVideoPage");
        assertEquals("shop", report("rewardvideo", "triggerShowAd").get("event_position").getAsString());
        assertEquals("open", extra(report("rewardvideo", "enterRewardVideoPage"), "state"));
    }

    /** Native load, ready, show into the game's screen, then used up; hide and destroy. */
    @Test
    public void nativeAd() {
        ads.setNativeListener(act, "native_unit", rec(MyAdListener.class));
        ads.initNative(act, "native_unit");
        ads.loadNative(act, "native_unit");
        idle(150);
        assertTrue(ads.isReadyNative(act, "native_unit"));
        ads.showNative(act, "native_unit", 0f, 0.5f, 1f, 0.5f);
        idle(0);
        assertEquals("[onAdLoaded, onShowSuccess]", log.toString());
        ViewGroup box = (ViewGroup) contentChild(act, -1);
        assertEquals(1, box.getChildCount());
        // Showing uses up the loaded native ad, so it is no longer ready.
        assertFalse(ads.isReadyNative(act, "native_unit"));
        ads.hideNative(act);
        assertEquals(View.GONE, box.getVisibility());
        ads.destroyNative(act);
        // Destroy removes the box from the content view.
        assertNull(box.getParent());
        expectReports("native", "triggerLoadAd", "loadAdCallBack", "isReadyAds", "triggerShowAd", "showAdResult");
    }

    /** Failure paths: an empty unit id fails the load, a show before ready fails. */
    @Test
    public void loadAndShowFailures() {
        ads.setBannerListener(act, "empty_unit", rec(MyAdListener.class));
        ads.setRewardListener(act, "empty_unit", rec(MyRewardListener.class));
        ads.initBanner(act, "empty_unit", 0);
        ads.loadBanner(act, 0, "empty_unit", "");
        ads.initReward(act, "empty_unit");
        ads.loadReward(act, "empty_unit");
        idle(150);
        // Both empty_unit loads fail inside 150 ms.
        assertEquals("[onAdFailedToLoad, onRewardedVideoAdFailedToLoad]", log.toString());
        assertFalse(ads.isReadyBanner(act, "empty_unit"));
        // A show before ready fails at once, without moving the looper.
        ads.showBanner(act, "empty_unit");
        assertEquals("[onAdFailedToLoad, onRewardedVideoAdFailedToLoad, onShowFailed]", log.toString());
        assertEquals("false", extra(report("banner", "loadAdCallBack"), "result"));
    }

    /** Exit ad dialog when allowed; its Exit button, a closed exit unit and an SDK not ready all leave the app. */
    @Test
    public void exitAd() {
        // With exit_unit from the restored config the dialog is shown.
        ads.showExitAd(act);
        idle(150);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        expectReports("native_exit", "triggerShowAd");
        guardExit(() -> {
            // The positive button leads to the home intent and System.exit.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
        });
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // With closed_unit there is no dialog: isReadyAds reports "0" and the app exits at once.
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue("unit_exit_name", "closed_unit");
        guardExit(() -> ads.showExitAd(act));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals("0", extra(report("native_exit", "isReadyAds"), "result"));

        // With the SDK not ready the app exits without a dialog.
        SettingController.getInstance().mSDKHasInit = false;
        guardExit(() -> ads.showExitAd(act));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** Strategy through AdManager: a show blocks the unit for minTimeInterval. */
    @Test
    public void strategy() {
        // interval_unit has a minimum interval: once an ad is shown, a reloaded ad reports not
        // ready.
        ads.setInterstitialListener(act, "interval_unit", rec(MyAdListener.class));
        ads.initInterstitial(act, "interval_unit");
        ads.loadInterstitial(act, "interval_unit");
        idle(150);
        assertTrue(ads.isReadyInterstitial(act, "interval_unit"));
        ads.showInterstitial(act, "interval_unit");
        ads.loadInterstitial(act, "interval_unit");
        idle(150);
        assertEquals("[onAdLoaded, onShowSuccess, onAdLoaded]", log.toString());
        assertFalse(ads.isReadyInterstitial(act, "interval_unit"));
    }

    /** Game group id and Adjust data are stored and go out with later reports; getJPID; game events. */
    @Test
    public void gameData() {
        // Stores the group id and the Adjust data; idle(0) runs any queued work.
        AdManager.ReceiveGameGroupId(act, "cg7");
        AdManager.ReceiveAdJustData(act, "{\"adid\":\"x\"}");
        idle(0);
        assertEquals("cg7", SpUtils.getStrValueFromSP(act, "setting_request_c_group_id"));
        // Written straight to preferences, so getJPID reads it from there.
        SpUtils.setParam(act, "request_jpid", "jp42");
        assertEquals("jp42", AdManager.getJPID(act));
        AdManager.talnenixEventLog(act, "gameSort", "levelUp", "lv3", "{\"lv\":3}");
        // A game event report has an empty adType, so that is the key used to find it.
        JsonObject r = report("", "levelUp");
        assertEquals("gameSort", r.get("event_sort").getAsString());
        assertEquals("lv3", r.get("event_position").getAsString());
        assertEquals("cg7", extra(r, "cgroup_id"));
        assertEquals("{\"adid\":\"x\"}", r.get("adjustTrack").getAsString());
        assertEquals("10001", r.get("app_id").getAsString());
        // The session the server gave for app 10001.
        assertEquals("srv-session-10001", r.get("session").getAsString());
    }

    /**
     * Each listener call appends the method name to log and returns null. Object methods are
     * answered locally (equals by identity, hashCode 0, toString "rec"), so they never enter the
     * log.
     */
    private <T> T rec(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? (Object) (p == a[0]) : m.getName().equals("hashCode") ? (Object) 0 : "rec";
            }
            log.add(m.getName());
            return null;
        }));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A negative index counts from the end: with 3 children, -1 gives index 2.
     */
    static View contentChild(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(index < 0 ? content.getChildCount() + index : index);
    }

    /** Runs code that calls System.exit, turning the exit into a caught SecurityException. */
    static void guardExit(Runnable code) {
        // Restored in finally, even when code throws.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown from inside System.exit, so code after the exit does not run.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
        } finally {
            System.setSecurityManager(old);
        }
    }

    /**
     * Only the waiting matters; any missing report fails the test.
     */
    private void expectReports(String adType, String... eventTypes) {
        for (String type : eventTypes) {
            report(adType, type);
        }
    }

    /**
     * Polls until a report since from matches both the event type and the ad type, and returns the
     * first match in arrival order.
     */
    private JsonObject report(String adType, String eventType) {
        JsonObject[] found = new JsonObject[1];
        waitFor(() -> {
            for (JsonObject r : reports(from, eventType)) {
                if (adType.equals(r.get("adType").getAsString())) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Throws NullPointerException if the report has no event_extra or no such key.
     */
    private static String extra(JsonObject report, String key) {
        return report.getAsJsonObject("event_extra").get(key).getAsString();
    }
}
