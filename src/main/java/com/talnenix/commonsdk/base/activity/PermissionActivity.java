/*
 * Decides what the app shows at launch, after an optional runtime permission request. onCreate
 * loads the properties config. When its need_permission value is "true", it hands the request to a
 * PermissionHelper, and the helper's success and fail callbacks both lead to goNextActivity;
 * otherwise goNextActivity runs at once. goNextActivity skips any splash on the first launch,
 * which is recorded in shared preferences, and on later launches reads the splash type. That type
 * either hands off to SplashActivity, shows a built-in image for 1500 ms, or opens the main
 * activity, whose class name also comes from the config. Each path out of here ends in
 * startActivity followed by finish.
 */
package com.talnenix.commonsdk.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.talnenix.commonsdk.R;
import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.utils.CheckUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.permission.PermissionHelper;
import com.talnenix.commonsdk.base.utils.permission.PermissionInterface;

public class PermissionActivity extends Activity implements PermissionInterface {
    private static final String TAG = "PermissionActivity";
    /**
     * Holds the delayed start used only by the built-in image branch of goNextActivity; onDestroy
     * clears it.
     */
    private Handler mHandler = new Handler();
    /**
     * Assigned only in the built-in image branch, so it is still null when goNextActivity first
     * logs it.
     */
    private String mOrientation;//横屏还是竖屏
    /**
     * Shared-preferences flag; it is read with a default of true, so a missing entry counts as the
     * first launch, and it is written false after that launch.
     */
    private static final String SP_FIRST_OPEN_SPLASH = "first_open_splah";


    public static final String SPLASH_TYPE_KEY = "splash_type_key";
    public static final String SPLASH_TYPE_TALNENIX = "splash_talnenix";//加载joypac提供的splash
    public static final String SPLASH_TYPE_UPARPU = "splash_uparpu";//使用uparpu提供的splash
    public static final String SPLASH_TYPE_NONE = "splash_none";//不显示splash

    public static final String SPLASH_TYPE_TALNENIX_CHINA = "splash_talnenix_china";//加载joypac国内版的splash

    public static final String SPLASH_IMG_KEY = "splash_img_key";
    public static final String SPLASH_IMG_CHINA = "splash_img_china";
    public static final String SPLASH_IMG_INTERNATIONAL = "splash_img_international";
    public static final String SPLASH_IMG_GO_HOME = "splash_img_gohome";//加载gohome的splash
    public static final String SPLASH_ORIENTATION_KEY = "splash_orientation_key";
    /**
     * Orientation values are compared by exact string; any other value, including null, means
     * portrait images and no orientation request.
     */
    public static final String SPLASH_ORIENTATION_LANDSCAPE = "2";//横屏


    /**
     * Re-read on each goNextActivity; null or an unknown value falls through to the branch that
     * opens the main activity directly.
     */
    private String mSplashType;//使用的splash的类型
    /**
     * 是否需要权限申请
     */
    private static final String NEED_PERMISSION_KEY = "need_permission";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Must run before any getBasicConfigValue call here or in goNextActivity, because
            // every later decision reads config through this same singleton.
            TalnenixPropertiesUtils.getInstance().initProperties(this);
            //如果设置需要权限，比如SD卡。
            String needPermission = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(NEED_PERMISSION_KEY);
            // Only the exact lowercase string "true" enables the request; null, "TRUE" or any
            // other value skip straight to navigation.
            if ("true".equals(needPermission)) {
                // The helper gets this activity twice: as its host, and as the PermissionInterface
                // that supplies the request code, the permission list and the result callbacks.
                mPermissionHelper = new PermissionHelper(this, this);
                mPermissionHelper.requestPermissions();
                Log.e(TAG, "PermissionActivity onCreate 需要权限 先获取权限:" + needPermission);
            } else {
                //不需要直接打开下个页面
                goNextActivity();
                Log.e(TAG, "PermissionActivity onCreate 不需要权限直接走goNextActivity:" + needPermission);
            }
        } catch (Throwable e) {
            // Failures are printed and not rethrown, so in that case no navigation starts from
            // onCreate.
            e.printStackTrace();
        }
    }

    private PermissionHelper mPermissionHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // mPermissionHelper is assigned only when need_permission was "true", which is the only
        // case in which this activity asks for permissions. The helper's return value decides
        // whether the framework's default handling also runs.
        boolean hasPermission = mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        if (hasPermission) {
            /**
             * 权限管理类中已处理权限通过的回调 如果需要额外处理 请重写相关方法
             * 如果权限已通过 不需要调用基类方法
             *
             */
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // Fixed request code, handed to the helper through PermissionInterface.
        return 10000;
    }

    @Override
    public String[] getPermissions() {
        // Storage-write and phone-state permissions are asked for together in one request.
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
    }

    @Override
    public void requestPermissionsSuccess() {
        // Success and failure lead to the same navigation, so a denied permission never blocks the
        // launch.
        goNextActivity();
    }

    @Override
    public void requestPermissionsFail() {
        goNextActivity();
    }

    /**
     * 显示joypac开屏图片后延时打开主界面
     */
    private static final long SPLASH_TALNENIX_DELAY_TIME = 1500;

    private void goNextActivity() {
        try {
            //是否显示开屏还是主界面
            mSplashType = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(SPLASH_TYPE_KEY);
            Log.e(TAG, "PermissionActivity goNextActivity splash type:" + mSplashType + "  mOrientation:" + mOrientation);
            boolean firstOpenSplash = SpUtils.getBooleanValueFromSP(getApplicationContext(), SP_FIRST_OPEN_SPLASH, true);
            if (firstOpenSplash) {//第一次启动游戏
                // The main activity opens before the flag is cleared. goToMainActivity catches its
                // own errors, so the flag is still written even if the class lookup fails, and
                // from the second launch on the splash branches apply.
                goToMainActivity();
                SpUtils.setParam(getApplicationContext(), SP_FIRST_OPEN_SPLASH, false);
                Log.e(TAG, "PermissionActivity goNextActivity 第一次启动游戏不展示开屏");
            } else {
                if (SPLASH_TYPE_UPARPU.equals(mSplashType)) {

                    //使用uparpu提供的开屏
                    Log.e(TAG, "PermissionActivity 显示uparpu的 splash");
                    // SplashActivity is opened only when CheckUtils reports this adapter class
                    // present; otherwise the main activity opens without an ad splash.
                    boolean hasAddUparpu = CheckUtils.checkClassExist("com.talnenix.upsdkplugin.UpSDKADAdapter");
                    if (hasAddUparpu) {
                        Log.e(TAG, "PermissionActivity 打开uparpu splash hasAddUparpu:" + hasAddUparpu);
                        goToSplashActivity();
                    } else {
                        Log.e(TAG, "PermissionActivity 没有集成uparpu 打开mainactivity hasAddUparpu:" + hasAddUparpu);
                        goToMainActivity();
                    }
                } else if (SPLASH_TYPE_TALNENIX.equals(mSplashType)) {
                    //使用joypac提供的开屏 国内版   国际版
                    Log.e(TAG, "PermissionActivity 显示joypac的 splash");
                    // Kept in mOrientation so that the orientation request and the image choice
                    // below use the same value.
                    mOrientation = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(SPLASH_ORIENTATION_KEY);

                    if (SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {//如果是横屏
                        // The orientation is requested only when it differs, so a landscape
                        // activity is not asked again.
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            Log.e(TAG, "PermissionActivity 执行横屏");
                        }
                    }
                    // The splash layout is set only in this branch; the other branches leave
                    // without ever showing a content view.
                    setContentView(R.layout.activity_splash);
                    ImageView ivTalnenix = findViewById(R.id.iv_splash);
                    String splashImg = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(SPLASH_IMG_KEY);
                    Log.e(TAG, "PermissionActivity splashImg:" + splashImg);
                    // Any value other than SPLASH_IMG_CHINA, including SPLASH_IMG_GO_HOME and
                    // null, gets the international image here, whereas SplashActivity gives the
                    // go-home value its own images.
                    if (SPLASH_IMG_CHINA.equals(splashImg)) {
                        Log.e(TAG, "PermissionActivity 显示国内版图片");
                        //显示国内版
                        if (SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {
                            //横屏
                            ivTalnenix.setImageResource(R.drawable.talnenix_splash_cn_land);
                        } else {
                            ivTalnenix.setImageResource(R.drawable.talnenix_splash_cn_port);
                        }
                    } else {
                        Log.e(TAG, "PermissionActivity 显示国际版图片");

                        //国际版
                        if (SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {
                            //横屏
                            ivTalnenix.setImageResource(R.drawable.talnenix_splash_inter_land);
                        } else {
                            ivTalnenix.setImageResource(R.drawable.talnenix_splash_inter_port);
                        }
                    }
                    ivTalnenix.setVisibility(View.VISIBLE);
                    //打开主界面
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "PermissionActivity 延迟打开 goToMainActivity");
                            goToMainActivity();
                        }
                    }, SPLASH_TALNENIX_DELAY_TIME);

                }else {
                    //直接打开主界面
                    Log.e(TAG, "PermissionActivity 马上打开 goToMainActivity");
                    // Reached for SPLASH_TYPE_NONE, for null, and for any type not matched above.
                    goToMainActivity();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开开屏广告页面
     */
    private void goToSplashActivity() {
        try {
            Log.e(TAG, "PermissionActivity goToSplashActivity");
            // SplashActivity reads the same config keys for its images and does its own navigation
            // to the main activity.
            Intent intent = new Intent(PermissionActivity.this, SplashActivity.class);
            startActivity(intent);
            // Finishing right after the start keeps Back from returning to this screen.
            this.finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void goToMainActivity() {
        try {
            Log.e(TAG, "PermissionActivity goToMainActivity");
            String mainClassName = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.BASE_GAME_MAIN_ACTIVITY_CLASS_NAME);
            Log.e(TAG, "PermissionActivity goToMainActivity mainClassName:" + mainClassName);
            // The config must hold a fully qualified class name; a null or unknown name throws, is
            // caught below, and leaves this activity unfinished.
            Class mainClass = Class.forName(mainClassName);

            Intent intent = new Intent(PermissionActivity.this, mainClass);
            startActivity(intent);
            this.finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The built-in splash's delayed start goes with this activity, so a recreated or closed
        // one does not open the main activity as well.
        mHandler.removeCallbacksAndMessages(null);
    }

}
