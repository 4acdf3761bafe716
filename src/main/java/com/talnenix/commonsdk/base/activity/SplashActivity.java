/*
 * Shows a logo image while trying to show a native splash ad, then opens the configured main
 * activity at most once. onCreate picks the image from config and either calls showSplasAD at once
 * or, when SettingController reports the SDK not yet initialised, checks again 800 ms later.
 * showSplasAD asks ShowADController whether the strategy allows an ad, builds an ATNativeSplash
 * when it does, and posts two fallback timers. The handler, the ad listener and onPause/onResume
 * share boolean flags that decide which of them navigates. The mHasGoMain guard in
 * goToMainActivity makes every later trigger return without effect.
 */
package com.talnenix.commonsdk.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.splash.api.ATNativeSplash;
import com.anythink.nativead.splash.api.ATNativeSplashListener;
import com.talnenix.commonsdk.R;
import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.listenerImpl.MyAdListenerImpl;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.show.ShowAdListenerImpl;
import com.talnenix.commonsdk.base.utils.DIPUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {
    /**
     * TICK_TIME and MAX_REQUEST_TIME are passed to ATNativeSplash as its tick-time and
     * request-time arguments.
     */
    private static final long TICK_TIME = 3000;
    private static final long MAX_REQUEST_TIME = 2000;
    private static final long HANDLER_POST_DELAY_TIME2 = 1500;
    private static final long HANDLER_POST_DELAY_TIME3 = 800;
    /**
     * Static and non-final: once WHAT_DELAY3 sets it to 2200, that value stays for any later
     * SplashActivity in the same process.
     */
    private static long HANDLER_POST_DELAY_TIME = 3000;//广告加载失败后跳转主界面的延时时间
    private String mOrientation;
    private static String TAG = "SplashActivity";


    /**
     * 原生开屏广告图片的宽高参数key
     */
    public static final String NATIVE_AD_IMAGE_WIDTH = "tt_image_width";
    /**
     * Key for the ad image size, passed in localExtra with values in pixels.
     */
    public static final String NATIVE_AD_IMAGE_HEIGHT = "tt_image_height";

    private ImageView ivTalnenix;
    private FrameLayout flSplashView;
    private static final int WHAT_DELAY1 = 1;
    private static final int WHAT_DELAY2 = 2;
    private static final int WHAT_DELAY3 = 3;

    /**
     * True between onPause and the next onResume; tells onAdTimeOver whether the user has left
     * this screen, for example for the ad's page after a click.
     */
    private boolean mTriggerOnPause = false;
    /**
     * Set by onAdClick and never cleared.
     */
    private boolean mHasClickAd = false;
    /**
     * Set when the ad countdown ends; together with mHasClickAd, it lets onResume close the splash
     * after the user returns from the ad.
     */
    private boolean mAdTimeOver = false;
    private boolean mHasGoMain = false;//是否已经打开mainactivity 不需要在多打开
    /**
     * Set by onNoAdError, or when building the ad throws; cleared by onAdLoaded. Both timers read
     * it.
     */
    private boolean mAdLoadFailed = false;//广告是否加载失败了
    private boolean mDelayTimeOver = false;//WHAT_DELAY1, the later fallback timer, has fired
    /**
     * Bound to the main looper, so timer messages run on the UI thread together with the lifecycle
     * methods that share these flags.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Log.e(TAG, "SplashActivity mHandler what:" + msg.what);
                // Both fallback timers only act if the ad has already reported a load failure. A
                // load that is still pending at both times leaves navigation to the ad callbacks,
                // and a failure reported after them goes on at once.
                if (msg.what == WHAT_DELAY1 || msg.what == WHAT_DELAY2) {
                        // Worked case with the default 3000 ms: a failure at 1000 ms navigates
                        // when DELAY2 fires at 1500 ms, a failure at 2000 ms waits for DELAY1 at
                        // 3000 ms, and a failure at 4000 ms navigates in onNoAdError.
                        if (msg.what == WHAT_DELAY1) {
                            mDelayTimeOver = true;
                        }
                        if (mAdLoadFailed) {
                            Log.e(TAG, "SplashActivity mHandler loadfailed 1.5秒或者3秒后跳转到主界面");
                            goToMainActivity();
                        }

                } else if (msg.what == WHAT_DELAY3) {
                    //等待后再次检查sdk是否初始化成功
                    // 仍未初始化成功 直接打开主界面
                    if (SettingController.getInstance().mSDKHasInit) {
                        Log.e(TAG, "SplashActivity mHandler WHAT_DELAY3 sdk已经初始化成功 showSplasAD");
                        // When the SDK is ready only at this second check, the two waits add up to
                        // 800 + 2200 = 3000 ms after onCreate, the same deadline as when it is
                        // ready at once.
                        HANDLER_POST_DELAY_TIME = 2200;//延迟后才初始化成功 则改为2200毫秒
                        // showSplasAD posts its own timers, measured from this moment rather than
                        // from onCreate.
                        showSplasAD();
                    } else {
                        //直接跳转到主界面
                        Log.e(TAG, "SplashActivity mHandler WHAT_DELAY3 sdk尚未初始化 goToMainActivity");
                        goToMainActivity();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash);
            ivTalnenix = findViewById(R.id.iv_splash);
            flSplashView = findViewById(R.id.fl_splash);
//将joypac的logo图加载
            mOrientation = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(PermissionActivity.SPLASH_ORIENTATION_KEY);
            String splashImg = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(PermissionActivity.SPLASH_IMG_KEY);
            if (PermissionActivity.SPLASH_IMG_CHINA.equals(splashImg)) {//国内版
                if (PermissionActivity.SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {
                    //横屏
                    ivTalnenix.setImageResource(R.drawable.talnenix_splash_cn_land);
                } else {
                    ivTalnenix.setImageResource(R.drawable.talnenix_splash_cn_port);
                }

            } else if (PermissionActivity.SPLASH_IMG_GO_HOME.equals(splashImg)) {
                //显示gohome的splash
                if (PermissionActivity.SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {
                    //横屏
                    ivTalnenix.setImageResource(R.drawable.gohome_splash_land);
                } else {
                    ivTalnenix.setImageResource(R.drawable.gohome_splash_port);
                }
            } else {
                //国际版
                if (PermissionActivity.SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {
                    //横屏
                    ivTalnenix.setImageResource(R.drawable.talnenix_splash_inter_land);
                } else {
                    ivTalnenix.setImageResource(R.drawable.talnenix_splash_inter_port);
                }
            }
            ivTalnenix.setVisibility(View.VISIBLE);
            // The logo stays visible until onAdLoaded hides it.
            flSplashView.setVisibility(View.VISIBLE);


            // SDK readiness is checked only here and once more in WHAT_DELAY3; there is no further
            // retry.
            if (SettingController.getInstance().mSDKHasInit) {
                LogUtils.e(TAG, "SplashActivity sdk初始化成功");
                showSplasAD();
            } else {
                //等待800毫秒再检查sdk是否初始化 没有初始化则直接打开mainActivity
                mHandler.sendEmptyMessageDelayed(WHAT_DELAY3, HANDLER_POST_DELAY_TIME3);
                LogUtils.e(TAG, "SplashActivity sdk尚未初始化 等待1秒");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "SplashActivity oncreate error goToMainActivity");
            // Any failure while building the screen goes straight to the main activity.
            goToMainActivity();
        }


    }

    private void showSplasAD() {
        try {
            Log.e(TAG, "SplashActivity showSplasAD start");
            AdActionReport adActionReport = new AdActionReport(getApplicationContext());
            String talnenixUnitName = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.UNIT_SPLASH_SETTING_NAME);
            // unitID is the id the ATNativeSplash loads, while talnenixUnitName is the config name
            // used for listener reports and readiness reports.
            String unitID = SettingController.getInstance().getThridPartUnitID(getApplicationContext(), "splash", talnenixUnitName);
            MyAdListenerImpl myAdListener = new MyAdListenerImpl(getApplicationContext(), talnenixUnitName, "splash", null);

            Log.e(TAG, "SplashActivity talnenixUnitId:" + talnenixUnitName + "  unitID:" + unitID);
            // onShowFail navigates on its own. The timers below are posted after this call in both
            // outcomes and act only on mAdLoadFailed.
            new ShowADController().showAdByStrategy(getApplicationContext(), "splash", talnenixUnitName, new ShowAdListenerImpl() {
                @Override
                public void onShowFail(String reason) {
                    LogUtils.e(TAG, "AdManager showSplash onShowFail 策略设置不展示 showFail reason:" + reason);
                    //测试是否已经准备好广告
                    if (adActionReport != null) {
                        // A refused strategy reports readiness "0", while onShowSuccess reports
                        // "true".
                        adActionReport.isReadyAds("splash", talnenixUnitName, "0");
                    }
                    goToMainActivity();
                }

                @Override
                public void onShowSuccess(String talnenixShowAdReason) {
                    try {
                        LogUtils.e(TAG, "AdManager showSplash onShowSuccess talnenixShowAdReason:" + talnenixShowAdReason);
                        //测试是否已经准备好广告
                        if (adActionReport != null) {
                            adActionReport.isReadyAds("splash", talnenixUnitName, "true");
                        }

                        Map<String, Object> localExtra = new HashMap<>();
                        // The width is the screen width minus 20 dp in pixels; on a 1080 px screen
                        // where 20 dp is 60 px, that gives 1020.
                        localExtra.put(NATIVE_AD_IMAGE_WIDTH, getResources().getDisplayMetrics().widthPixels - DIPUtils.dip2px(SplashActivity.this, 20));
                        localExtra.put(NATIVE_AD_IMAGE_HEIGHT, DIPUtils.dip2px(SplashActivity.this, 200));

                        // The ad loads into flSplashView; the listener below sets the shared flags
                        // and triggers navigation.
                        ATNativeSplash nativeSplash = new ATNativeSplash(SplashActivity.this, flSplashView, null, unitID, localExtra, MAX_REQUEST_TIME, TICK_TIME, new ATNativeSplashListener() {

                            public void onAdLoaded() {
                                try {
                                    Log.e(TAG, "SplashActivity Develop callback onAdLoaded");
                                    // Clearing the flag keeps a timer that fires later from
                                    // navigating away from an ad that has loaded.
                                    mAdLoadFailed = false;
                                    ivTalnenix.setVisibility(View.GONE);
                                    //Splash广告请求成功回调
                                    myAdListener.onAdLoaded();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            public void onNoAdError(String msg) {
                                //Splash广告请求失败回调
                                mAdLoadFailed = true;
                                // The flag is set before the deadline check, so whichever comes
                                // second, this callback or WHAT_DELAY1, does the navigation.
                                myAdListener.onAdFailedToLoad(msg);
                                Log.e(TAG, "SplashActivity Develop callback onNoAdError :" + msg + " mAdLoadFailed:" + mAdLoadFailed);
                                if (mDelayTimeOver) {
                                    goToMainActivity();
                                }
                            }

                            public void onAdShow(ATAdInfo entity) {
                                Log.e(TAG, "SplashActivity Develop callback onAdShow");
                                //Splash广告激活回调
                                myAdListener.onShowSuccess();
                            }

                            public void onAdClick(ATAdInfo entity) {
                                Log.e(TAG, "SplashActivity Develop callback onAdClick");
                                // A click is only recorded here; onAdTimeOver and onResume decide
                                // when to leave.
                                mHasClickAd = true;

                            }

                            public void onAdSkip() {
                                Log.e(TAG, "SplashActivity Develop callback onAdSkip");

                                // Skipping the ad opens the main activity at once, whatever the
                                // click and pause flags hold.
                                goToMainActivity();
                            }

                            public void onAdTimeOver() {
                                try {
                                    // Splash广告结束
                                    Log.e(TAG, "SplashActivity onAdTimeOver mHasClickAd:" + mHasClickAd + "  mTriggerOnPause:" + mTriggerOnPause);
                                    mAdTimeOver = true;
                                    // Three cases: not clicked leads to main; clicked and already
                                    // back in front leads to main; clicked and still paused waits
                                    // for onResume.
                                    if (mHasClickAd) {
                                        //点击了广告
                                        //如果开屏界面正常被调用了onpause 表示在SDK界面当中 否则不在SDK界面

                                        if (!mTriggerOnPause) {
                                            //没有触发调用onPause 说明不是正常的从界面中返回来的
                                            // (or the user has already come back from the ad's page)
                                            Log.e(TAG, "SplashActivity onAdTimeOver 广告被点击 但是没有触发onPause 为下载类广告,没有广告页面 直接goToMainActivity");
                                            goToMainActivity();
                                        } else {
                                            //正常点击广告 不自动关闭,在onresume中处理关闭.
                                            Log.e(TAG, "SplashActivity onAdTimeOver 广告被点击并且触发onPause 为非下载类广告,有广告页面 不执行goToMainActivity 在onresume处理");

                                        }
                                    } else {
                                        //没有点击广告  直接打开主界面
                                        Log.e(TAG, "SplashActivity onAdTimeOver 没有点击广告 直接打开 goToMainActivity");
                                        goToMainActivity();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            // The countdown is only logged; it does not drive navigation.
                            public void onAdTick(long countdown) {
                                // 广告剩余展示时间的回调
                                Log.e(TAG, "SplashActivity Develop callback onAdTick:" + countdown);
                            }

                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // No ad will call back: the fallback timers go on as after a load failure.
                        mAdLoadFailed = true;
                    }
                }
            });

            //延时时间到了 如果广告加载失败则直接跳转到下一页面
            mHandler.sendEmptyMessageDelayed(WHAT_DELAY1, HANDLER_POST_DELAY_TIME);

            //1.5秒时如果广告加载失败也直接打开主界面
            mHandler.sendEmptyMessageDelayed(WHAT_DELAY2, HANDLER_POST_DELAY_TIME2);
            Log.e(TAG, "SplashActivity showSplasAD end");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 在onresume中根据配置设置横竖屏
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Back in front: onAdTimeOver may now close the splash itself.
        mTriggerOnPause = false;
        try {
            // Re-read on every resume, so the landscape request is applied again when the user
            // returns from an ad page.
            mOrientation = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(PermissionActivity.SPLASH_ORIENTATION_KEY);
                Log.e(TAG, "SplashActivity onResume orientation:" + mOrientation);
            if (PermissionActivity.SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {//如果是横屏
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            Log.e(TAG, "SplashActivity onResume mHasClickAd:" + mHasClickAd + "  mAdTimeOver:" + mAdTimeOver);
            // Second half of the click path: if the ad countdown ended while the user was on the
            // ad's page, coming back here closes the splash.
            if (mHasClickAd && mAdTimeOver) {//点击广告后并且倒计时时间到了
                //需要关闭开屏页面 同时首页显示露出来
                Log.e(TAG, "SplashActivity onResume goToMainActivity");

                goToMainActivity();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "SplashActivity 执行onPause ");
        // Set on any pause, including ones not caused by the ad; onResume clears it.
        mTriggerOnPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every pending timer is removed, so none opens the main screen or asks for an ad after
        // the user has left.
        mHandler.removeMessages(WHAT_DELAY1);
        mHandler.removeMessages(WHAT_DELAY2);
        mHandler.removeMessages(WHAT_DELAY3);

    }

    private void goToMainActivity() {
        try {

            // The ad callbacks, both timers, WHAT_DELAY3, onResume and onCreate's error path can
            // all call this; only the first call proceeds.
            if (mHasGoMain) {
                Log.e(TAG, "SplashActivity goToMainActivity 已经打开了主界面 return");
                return;
            }
            // Set before the class lookup, so a lookup that throws also stops every later attempt.
            mHasGoMain = true;
            String mainActivityName = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.BASE_GAME_MAIN_ACTIVITY_CLASS_NAME);
            // The config must hold a fully qualified class name; a failure is caught below.
            Class mainActivityClass = Class.forName(mainActivityName);
            Intent intent = new Intent(SplashActivity.this, mainActivityClass);
            startActivity(intent);
            // Finishing leads to onDestroy, which removes any timers still pending.
            this.finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
