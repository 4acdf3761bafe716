/*
 * Runs SplashActivity under Robolectric and follows its timed path to UnityPlayerActivity by
 * moving the main looper's clock forward in fixed steps. With the SDK ready it shows the splash ad
 * and waits out the ad countdown. If the ad fails it waits 1.5 s, and if the SDK has not started
 * it waits 800 ms. Tests change SettingController's mSDKHasInit flag and the shared basic config,
 * and the @After method puts both back.
 */
package com.talnenix.commonsdk.base.activity;

import static com.talnenix.commonsdk.base.activity.PermissionActivityTest.assertStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnenix.SdkTestBase;
import com.talnenix.commonsdk.R;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** SplashActivity shows the native splash ad, then opens the game. */
public class SplashActivityTest extends SdkTestBase {

    /**
     * Restores the ready flag and the unit, image and orientation keys that adFailsThenGame and
     * sdkNotReadyThenGame change, because the singletons carry them into the next test.
     */
    @After
    public void restore() {
        SettingController.getInstance().mSDKHasInit = true;
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue("unit_splash_name", "splash_unit");
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue("splash_img_key", "splash_img_international");
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue("splash_orientation_key", "1");
    }

    /** SDK ready: the splash ad replaces the placeholder and the game opens when its countdown ends. */
    @Test
    public void adShowsThenGame() {
        // Report count before launch, so the search below only looks at reports this test caused.
        int from = server.getReports().size();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.iv_splash);
        // Before any looper time passes, the placeholder shows the international portrait image
        // from the restored config.
        assertEquals(R.drawable.talnenix_splash_inter_port, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Within 150 ms the ad is in place: the placeholder is hidden and the splash frame holds
        // two children.
        idle(150);
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.fl_splash)).getChildCount());
        // 150 + 2900 = 3050 ms and nothing has started; at 3150 ms the game has started, so the
        // countdown ends between the two.
        idle(2900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(100);
        assertStarted(activity, UnityPlayerActivity.class);
        // The report can reach the server after the start, so waitFor polls for it, up to its 10 s
        // limit.
        waitFor(() -> !reports(from, "showAdResult").isEmpty());
    }

    /** The user opens the ad's page and comes back before the countdown ends: the game opens when it ends. */
    @Test
    public void adClickedThenGame() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Clicks the frame's second child, one of the two present once the ad is added; pause and
        // resume then play leaving for the ad's page and returning.
        idle(150);
        ((ViewGroup) controller.get().findViewById(R.id.fl_splash)).getChildAt(1).performClick();
        controller.pause().resume();
        // 150 + 3000 = 3150 ms, the same mark by which adShowsThenGame sees the game start.
        idle(3000);
        assertStarted(controller.get(), UnityPlayerActivity.class);
    }

    /** The splash ad fails to load (empty unit id): the game opens at 1.5 s. */
    @Test
    public void adFailsThenGame() {
        // empty_unit makes the ad load fail: nothing at 1400 ms, the game at 1500 ms.
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue("unit_splash_name", "empty_unit");
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1400);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(100);
        assertStarted(activity, UnityPlayerActivity.class);
    }

    /** SDK not ready: gohome landscape placeholder, then the game after 800 ms. */
    @Test
    public void sdkNotReadyThenGame() {
        // Cleared before the activity is built so onCreate takes the not-ready path; restore sets
        // it back.
        SettingController.getInstance().mSDKHasInit = false;
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue("splash_img_key", "splash_img_gohome");
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue("splash_orientation_key", "2");
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.iv_splash);
        // The gohome image with orientation "2" gives the landscape gohome drawable.
        assertEquals(R.drawable.gohome_splash_land, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Nothing at 700 ms, the game by 800 ms.
        idle(700);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(100);
        assertStarted(activity, UnityPlayerActivity.class);
    }

    /**
     * Moves the main looper's clock forward by ms and runs each task due by then, so the tests'
     * steps add up to the times in their comments.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
