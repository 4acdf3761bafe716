/*
 * Runs the SDK the way a game would, inside Robolectric, and prints the outcome of each step. It
 * follows the launch screens to the game activity. It then runs the banner, interstitial, rewarded
 * and native formats through listener, init, load, readiness check, show and teardown, then the
 * exit ad, LoginManager's account flow, and UmengManager's config and events. idle advances the
 * main looper's clock so that posted callbacks and timers run. At the end it counts the reports
 * the test server received.
 */
package com.talnenix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.talnenix.SdkTestBase;
import com.talnenix.commonsdk.base.activity.PermissionActivity;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.coresdk.core.AdManager;
import com.talnenix.coresdk.core.LoginManager;
import com.talnenix.unityumengbridge.UmengManager;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

/**
 * The example: Android starts the app (the Application starts the SDK from the stub server's settings),
 * the launcher routes to the game, and then the game calls the SDK as its Unity scripts would.
 */
public class GameExample extends SdkTestBase {

    @Test
    public void playTheGame() throws Exception {
        SettingController settings = SettingController.getInstance();
        print("SDK started: mSDKHasInit=" + settings.mSDKHasInit + " from server settings=" + settings.mIsUserServerID
                + " ad app id=" + settings.getThridPartAppID(app));

        // getNextStartedActivity returns the Intent the launcher fired, so the routing target can
        // be printed without running it.
        Activity launcher = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        print("first launch: PermissionActivity -> " + shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Built again to show where the launcher routes on a later start, after the first run has
        // completed.
        launcher = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        print("later launch: PermissionActivity -> " + next.getComponent().getClassName());
        // The target class is loaded by name from the Intent, then created and set up as an
        // ordinary activity.
        Activity splash = Robolectric.buildActivity(PermissionActivity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
        // Advances the main looper 3.5 seconds so the splash screen's delayed work runs before its
        // views are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        android.view.ViewGroup splashAd = splash.findViewById(com.talnenix.commonsdk.R.id.fl_splash);
        // Reads the second child of fl_splash as a TextView, then prints which activity the splash
        // started next.
        print("SplashActivity showed \"" + ((android.widget.TextView) splashAd.getChildAt(1)).getText() + "\", then -> "
                + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AdManager ads = new AdManager();
        ads.init(game, "10001", "1", "inter_unit", (appExtra, unitExtra) -> print("AdManager.init -> appExtra=" + appExtra + " unitExtra=" + unitExtra));
        waitFor(() -> true);

        // Each format follows the same order: listener, init, load, idle so the load callback can
        // run, readiness check, then show.
        ads.setBannerListener(game, "banner_unit", new PrintListener("banner"));
        ads.initBanner(game, "banner_unit", 1);
        ads.loadBanner(game, 1, "banner_unit", "top");
        // 200 ms of looper time lets asynchronous load callbacks reach PrintListener before
        // readiness is queried.
        idle(200);
        print("isReadyBanner -> " + ads.isReadyBanner(game, "banner_unit"));
        ads.showBanner(game, "banner_unit");
        ads.hideBanner(game);
        ads.destroyBanner(game);

        ads.setInterstitialListener(game, "inter_unit", new PrintListener("interstitial"));
        ads.initInterstitial(game, "inter_unit");
        ads.loadInterstitial(game, "inter_unit");
        idle(200);
        print("isReadyInterstitial -> " + ads.isReadyInterstitial(game, "inter_unit"));
        ads.showInterstitial(game, "inter_unit");
        // A longer idle so the show and close events print before the next format starts.
        idle(600);

        ads.setRewardListener(game, "reward_unit", new PrintRewardListener());
        ads.initReward(game, "reward_unit");
        ads.loadReward(game, "reward_unit");
        idle(200);
        print("isReady (reward) -> " + ads.isReady(game, "reward_unit"));
        ads.triggerRewardUnitPage(game, "reward_unit", "enter");
        ads.showReward(game, "reward_unit", "shop");
        idle(600);

        ads.setNativeListener(game, "native_unit", new PrintListener("native"));
        ads.initNative(game, "native_unit");
        ads.loadNative(game, "native_unit");
        idle(200);
        print("isReadyNative -> " + ads.isReadyNative(game, "native_unit"));
        ads.showNative(game, "native_unit", 0.1f, 0.6f, 0.8f, 0.3f);
        idle(100);
        ads.hideNative(game);

        // Given its own label, so any output from this unit can be told apart from the earlier
        // interstitial.
        ads.setInterstitialListener(game, "empty_unit", new PrintListener("interstitial with an empty unit id"));
        ads.initInterstitial(game, "empty_unit");
        ads.loadInterstitial(game, "empty_unit");
        idle(200);

        // Queries readiness for a unit that was never set up.
        print("isReadyBanner on a closed unit -> " + ads.isReadyBanner(game, "closed_unit"));
        // These static entry points need only the activity, not the AdManager instance.
        AdManager.ReceiveGameGroupId(game, "group-7");
        AdManager.ReceiveAdJustData(game, "{\"network\":\"Facebook Installs\"}");
        AdManager.talnenixEventLog(game, "gameEvent", "levelUp", "level_3", "{\"level\":3}");
        print("getJPID -> " + AdManager.getJPID(game));
        ads.showExitAd(game);
        idle(200);
        // ShadowAlertDialog.getLatestAlertDialog returns null when no AlertDialog has been shown,
        // hence the null check.
        AlertDialog exitDialog = ShadowAlertDialog.getLatestAlertDialog();
        print("showExitAd -> exit dialog showing=" + (exitDialog != null && exitDialog.isShowing()));

        LoginManager login = LoginManager.getInstance();
        // The trailing lambda is the exit listener, separate from the init result listener before
        // it.
        login.init("10001", game, new MyInitSDKListener() {
            @Override
            public void initSuccess() {
                print("LoginManager.init -> initSuccess");
            }

            @Override
            public void initFail(String msg) {
                print("LoginManager.init -> initFail: " + msg);
            }
        }, () -> print("exit listener -> onExit"));
        // A 10 ms idle lets callbacks posted to the main looper print before the account calls
        // begin.
        idle(10);
        login.setAccountListener(() -> print("account listener -> onLogout"));
        login.register(new PrintCallback("register"));
        login.login(new PrintCallback("login"));
        login.notifyZone("s1", "Server 1", "r9", "Knight");
        login.createRole("Knight", "r9");
        login.getUserInfo(new PrintCallback("getUserInfo"));
        login.isLogin(new PrintCallback("isLogin"));
        login.isRealNameAuth(new PrintCallback("isRealNameAuth"));
        idle(10);
        login.logout(new PrintCallback("logout"));
        idle(10);
        // isLogin is asked again after logout so the two answers can be compared.
        login.isLogin(new PrintCallback("isLogin"));
        login.exit(() -> print("LoginManager.exit -> onExit"));
        idle(10);
        // destroy comes last, after the exit callback has had a chance to run.
        login.destroy();

        UmengManager.uMenginitOnlineParams(game);
        // The online params arrive asynchronously, so the config read waits until ad_switch is
        // non-empty.
        waitFor(() -> !UmengManager.uMengGetConfigParamsJson(game, "ad_switch").isEmpty());
        print("uMengGetConfigParamsJson ad_switch -> " + UmengManager.uMengGetConfigParamsJson(game, "ad_switch")
                + ", absent key -> \"" + UmengManager.uMengGetConfigParamsJson(game, "no_such_key") + "\"");
        UmengManager.uMengEventWithLabel(game, "level_start", "level_3");
        UmengManager.uMengEventWithAttributes(game, "purchase", "{\"item\":\"sword\",\"price\":\"6\"}");
        // Malformed JSON attributes exercise the error handling path.
        UmengManager.uMengEventWithAttributes(game, "broken", "{not json");
        // Waits until at least two events reach server.getUmengEvents, then sleeps 300 ms so
        // slower reports also arrive before counting.
        waitFor(() -> server.getUmengEvents().size() >= 2);
        Thread.sleep(300);

        Map<String, Integer> received = new TreeMap<>();
        for (JsonObject report : server.getReports()) {
            // Counts reports per event_sort/eventType pair. TreeMap keeps the printed keys sorted,
            // so three reports sharing one pair print as that key with the value 3.
            received.merge(report.get("event_sort").getAsString() + "/" + report.get("eventType").getAsString(), 1, Integer::sum);
        }
        print("stub server received " + server.getReports().size() + " reports: " + received);
        print("stub server received " + server.getUmengEvents().size() + " Umeng events");
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that fall due within the next ms milliseconds of simulated
        // time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void print(String line) {
        // Writes to standard output with a [game] prefix so these lines stand apart from SDK log
        // output.
        System.out.println("[game] " + line);
    }

    /**
     * Prints each ad callback with the format name, so the order of events is visible.
     */
    private static class PrintListener implements MyAdListener {
        private final String name;

        PrintListener(String name) {
            this.name = name;
        }

        public void onAdLoaded() {
            print(name + " -> onAdLoaded");
        }

        public void onAdFailedToLoad(String msg) {
            print(name + " -> onAdFailedToLoad: " + msg);
        }

        public void onShowSuccess() {
            print(name + " -> onShowSuccess");
        }

        public void onShowFailed(String msg) {
            print(name + " -> onShowFailed: " + msg);
        }

        public void onAdClicked() {
            print(name + " -> onAdClicked");
        }

        public void onAdClosed() {
            print(name + " -> onAdClosed");
        }
    }

    /**
     * The same for rewarded video, whose callbacks include a separate reward event.
     */
    private static class PrintRewardListener implements MyRewardListener {
        public void onRewardedVideoAdLoaded() {
            print("reward video -> onRewardedVideoAdLoaded");
        }

        public void onRewardedVideoAdFailedToLoad(String msg) {
            print("reward video -> onRewardedVideoAdFailedToLoad: " + msg);
        }

        public void onRewardedVideoAdShowed() {
            print("reward video -> onRewardedVideoAdShowed");
        }

        public void onRewardedVideoAdShowFailed(String msg) {
            print("reward video -> onRewardedVideoAdShowFailed: " + msg);
        }

        public void onRewarded() {
            print("reward video -> onRewarded");
        }

        public void onRewardedVideoAdClosed() {
            print("reward video -> onRewardedVideoAdClosed");
        }
    }

    /**
     * Prints LoginManager results, tagged with the operation name.
     */
    private static class PrintCallback implements MyCallBackLitener {
        private final String name;

        PrintCallback(String name) {
            this.name = name;
        }

        public void onSuccess(String result) {
            print("LoginManager." + name + " -> " + result);
        }

        public void onFailed(String msg) {
            print("LoginManager." + name + " failed -> " + msg);
        }
    }
}
