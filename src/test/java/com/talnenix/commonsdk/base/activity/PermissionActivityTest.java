/*
 * Drives PermissionActivity under Robolectric with different basic-config values written into the
 * TalnenixPropertiesUtils singleton, and checks which activity it starts next and that it finishes
 * itself. The config outlives each test, so the @After method writes back the values other tests
 * expect. Timing checks move the main looper's clock forward instead of sleeping.
 */
package com.talnenix.commonsdk.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.talnenix.SdkTestBase;
import com.talnenix.commonsdk.R;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launcher PermissionActivity routes by talnenix_games_config. */
public class PermissionActivityTest extends SdkTestBase {

    /**
     * Runs after every test, even a failing one, so later tests see need_permission off, the
     * uparpu splash, the international image and orientation "1".
     */
    @After
    public void restoreConfig() {
        put("need_permission", "false");
        put("splash_type_key", "splash_uparpu");
        put("splash_img_key", "splash_img_international");
        put("splash_orientation_key", "1");
    }

    /** need_permission=true asks for the permissions; grant and deny both go on to the game. */
    @Test
    public void permissionsGrantedOrDeniedGoOn() {
        TalnenixPropertiesUtils.getInstance().initProperties(app);
        put("need_permission", "true");
        // splash_none leaves out the splash step, so both rounds go straight to
        // UnityPlayerActivity once the permission result arrives.
        put("splash_type_key", "splash_none");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // Two rounds, each with a new activity: first every permission granted, then every
        // permission denied; both must lead to the game.
        for (int result : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            Activity activity = launch();
            assertArrayEquals(perms, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            // Removes the permission dialog's intent from the started-activity queue, so the
            // getNextStartedActivity in assertStarted sees the game start.
            shadowOf(activity).getNextStartedActivity(); // the permission dialog
            // Hands the same result for both permissions back to the activity, as the system would
            // after the dialog.
            activity.onRequestPermissionsResult(10000, perms, new int[]{result, result});
            assertStarted(activity, UnityPlayerActivity.class);
        }
    }

    /** First launch -> game; later: splash_uparpu -> SplashActivity, splash_talnenix -> image for 1.5 s then game. */
    @Test
    public void routesBySplashType() {
        // Fresh preferences make this the first launch, which goes to the game; the second launch
        // with splash_uparpu goes to SplashActivity, so swapping these two lines changes both
        // results.
        assertStarted(launch(), UnityPlayerActivity.class);
        assertStarted(launch(), SplashActivity.class);

        put("splash_type_key", "splash_talnenix");
        put("splash_img_key", "splash_img_china");
        // Orientation "2" with the china image gives the landscape china drawable and the
        // landscape orientation checked below.
        put("splash_orientation_key", "2");
        Activity activity = launch();
        ImageView image = activity.findViewById(R.id.iv_splash);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.talnenix_splash_cn_land, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // At 1400 ms the 1.5 s delay has not passed, so nothing has started; 100 ms more reaches
        // 1500 ms and the game start fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertStarted(activity, UnityPlayerActivity.class);

        put("splash_img_key", "splash_img_international");
        put("splash_orientation_key", "1");
        // Keeps the controller rather than just the activity, so the test can drive it through
        // pause, stop and destroy.
        ActivityController<PermissionActivity> left = Robolectric.buildActivity(PermissionActivity.class).setup();
        image = left.get().findViewById(R.id.iv_splash);
        assertEquals(R.drawable.talnenix_splash_inter_port, shadowOf(image.getDrawable()).getCreatedFromResId());
        // left before the 1.5 s are up: the pending start goes with the activity
        left.pause().stop().destroy();
        // A full 1.5 s after destroy would fire the delayed start if it were still queued; the
        // null check below shows it was not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /**
     * Creates, starts and resumes a new PermissionActivity on each call, so each call is a
     * separate launch.
     */
    private static Activity launch() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    /**
     * Changes the singleton's in-memory config; the value stays for later tests until
     * restoreConfig puts it back.
     */
    private static void put(String key, String value) {
        TalnenixPropertiesUtils.getInstance().putBasicConfigValue(key, value);
    }

    /**
     * Static and package-level so SplashActivityTest can reuse it. getNextStartedActivity removes
     * the intent it returns, so call this once for each start you expect.
     */
    static void assertStarted(Activity from, Class<?> target) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }
}
