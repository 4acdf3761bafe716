package com.talnenix.coresdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;

import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.listenerImpl.MyAdListenerImpl;
import com.talnenix.commonsdk.base.listenerImpl.MyRewardListenerImpl;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.show.ShowAdListenerImpl;
import com.talnenix.commonsdk.base.utils.CheckUtils;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.CommonUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.coresdk.listener.InitAdapterListener;

import java.lang.reflect.Method;

/**
 * State in this class (adapter class, adapter object, last activity, ready flags, report object)
 * is shared by every instance method, so all calls on one instance act on the same adapter.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Last activity passed in; most entry points overwrite it, and initAdapterInstance compares
     * the incoming activity against it to decide whether to build a new adapter.
     */
    private Activity mActivity;
    /**
     * Adapter instance made by reflection; it stays null until initAdapterInstance succeeds, and
     * each forwarding method checks it before invoking anything.
     */
    private Object mADAdapterObject;
    /**
     * Class of the adapter, used to find each forwarded method by name and exact parameter types;
     * a signature mismatch throws NoSuchMethodException, which the callers catch and print.
     */
    private Class mAdapterCLZ;
    /**
     * Result slot returned by isReady for rewarded video; it is reset to false at the start of
     * each check while an adapter exists, and the strategy or adapter callbacks write the answer
     * into it.
     */
    private boolean isReadyReard = false;
    /**
     * Result slot returned by isReadyNative, written by its strategy callback.
     */
    private boolean mIsReadyNative = false;
    /**
     * Result slot returned by isReadyBanner, written by its strategy callback.
     */
    private boolean mIsReadyBanner = false;
    /**
     * Result slot returned by isReadyInterstitial; that method clears it before its adapter check,
     * so it returns false when no adapter exists.
     */
    private boolean mIsReadyInstertitial = false;
    /**
     * Alignment code that setBannerAlign maps to Gravity.TOP; every other value there becomes
     * Gravity.BOTTOM.
     */
    public static final int BANNER_TOP_10 = 10;
    /**
     * Counterpart of BANNER_TOP_10; setBannerAlign has no branch of its own for it and reaches
     * Gravity.BOTTOM through the else branch.
     */
    public static final int BANNER_BOTTOM_34 = 34;
    /**
     * Static cache of the last getJPID result, shared by all instances; it starts as an empty
     * string and is set to empty when the lookup returns null.
     */
    private static String mDevids = "";
    /**
     * Settings singleton: it holds the mSDKHasInit flag polled by the deferred calls, the retry
     * delay, the server-id switch, and the lookup from unit name to third-party unit id.
     */
    private SettingController mSettingController = SettingController.getInstance();
    /**
     * Created in initAfter; every report call is guarded by a null check, so reporting is skipped
     * for calls made before initialisation.
     */
    private AdActionReport mAdActionReport;
    /**
     * Bound to the main looper, so delayed retries run on the UI thread, the same thread the
     * adapter calls are made on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 初始化
     */
    public void init(Activity activity, String appid, String requestTactic, String intertitialName, InitAdapterListener sdkInitListener) {
        // Moves to the UI thread; if the SDK flag is already set, initAfter runs at once,
        // otherwise up to two checks are scheduled, each getSettingMaxReqTime milliseconds after
        // the last, and nothing happens if the flag is still false after the second.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each stage catches Throwable, so a failure in settings or the adapter is only
                // printed; the caller gets no exception and the listener gets no callback.
                try {
                    //SDK初始化
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager init sdk已经初始化 马上执行init");
                        initAfter(activity, appid, requestTactic, intertitialName, sdkInitListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager init sdk尚未初始化 等待1秒,sdk初始化成功再执行init");
                        // First delayed check; the delay is read when it is scheduled, so a
                        // settings change during the wait does not affect this timer.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager init 等待时间到 尝试重新init");
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager init 等待时间到 sdk初始化成功 可以去init");
                                        initAfter(activity, appid, requestTactic, intertitialName, sdkInitListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager init 等待时间到 sdk尚未初始化 再等待1秒试试=======");
                                        // Second and last check; nothing further is scheduled
                                        // after it, so init is dropped if the flag is still false.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager init 16秒等待结束 尝试重新init========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager init 等待时间到 sdk初始化成功 可以去init=========");
                                                        initAfter(activity, appid, requestTactic, intertitialName, sdkInitListener);
                                                    } else {
                                                        LogUtils.e(TAG, "===AdManager init 16秒等待结束 sdk尚未初始化 sdk不用init========");
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化
     */
    public void initAfter(Activity activity, String appid, String requestTactic, String intertitialName, InitAdapterListener sdkInitListener) {
        // Chooses and initialises the adapter, then records the activity and keys and calls the
        // listener. Example: with server ids enabled and platform code "13", only the branch with
        // that code runs; with a code matching no branch, sdkHasInit stays false and no new
        // adapter is made, yet the listener is still called with the extras.
        try {
            LogUtils.e(TAG, "===AdManager init talnenixAppID:" + appid + "  userType:" + requestTactic + "  talnenixUnitName:" + intertitialName);
            // A new report object is made on every initAfter call, replacing any earlier one for
            // all later reporting.
            this.mAdActionReport = new AdActionReport(activity);
            //适配器初始化结果
            boolean sdkHasInit = false;
            //获取第三方平台的appid
            String thridPartAppId = mSettingController.getThridPartAppID(activity);
            LogUtils.e(TAG, "===AdManager init mIsUserServerID:" + mSettingController.mIsUserServerID + " thridPartAppId:" + thridPartAppId);
            //返回参数是服务器获取
            if (mSettingController.mIsUserServerID) {
                String sdkPlatform = mSettingController.getThridPartPlatFormName(activity);
                LogUtils.e(TAG, "===AdManager init sdkPlatform:" + sdkPlatform);
                //返回bili sdk
                if ("9".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.biliplugin.adapter.BiliAdAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化bili sdk");
                        }
                    }
                }
                //返回taptap sdk
                if ("4".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.taptapplugin.adapter.TapAdAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化taptap sdk");
                        }
                    }
                }
                //返回ali sdk
                if ("10".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.aliplugin.adapter.AliADAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化ali sdk");
                        }
                    }
                }
                //返回4399 sdk
                if ("11".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.a4399plugin.a4399ADAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化4399 sdk");
                        }
                    }
                }
                //返回yyb sdk
                if ("12".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.yybadplugin.YYBADAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化yyb sdk");
                        }
                    }
                }
                //返回oppo sdk
                if ("13".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.oppoadplugin.OppoAdAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化oppo sdk");
                        }
                    }
                }
                //返回mi sdk
                if ("14".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.miadplugin.MiADAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化mi sdk");
                        }
                    }
                }
                //返回mz sdk
                if ("15".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.mzadplugin.MZADAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化mz sdk");
                        }
                    }
                }
                //返回vivo sdk
                if ("5".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.vivoadplugin.VIVOADAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化vivo sdk");
                        }
                    }
                }
                //返回up sdk
                if ("1".equals(sdkPlatform)) {
                    String adapterPath = "com.talnenix.upsdkplugin.UpSDKADAdapter";
                    if (CheckUtils.checkClassExist(adapterPath)) {
                        sdkHasInit = initAdapterInstance(adapterPath, activity, thridPartAppId);
                        if (sdkHasInit) {
                            LogUtils.e(TAG, "=============AdManager init 初始化uparpu sdk");
                        }
                    }
                }
            } else {
                // Default path: if this class is absent, Class.forName throws inside
                // initAdapterInstance, which returns false, and only the failure is logged.
                sdkHasInit = initAdapterInstance("com.talnenix.upsdkplugin.UpSDKADAdapter", activity, thridPartAppId);
                if (sdkHasInit) {
                    LogUtils.e(TAG, "=============AdManager init 走默认配置 初始化uparpu sdk 成功");
                } else {
                    LogUtils.e(TAG, "=============AdManager init 走默认配置 初始化uparpu sdk 失败");
                }
            }

            // Stored after adapter initialisation, so initAdapterInstance compared the new
            // activity with the previous one when deciding whether to rebuild.
            this.mActivity = activity;
            //保存关键字段
            SpUtils.setParam(mActivity, "setting_request_user_type", requestTactic);
            SpUtils.setParam(mActivity, "talnenix_app_id", appid);

            // The callback fires whenever a listener is given and nothing earlier threw, whatever
            // sdkHasInit ended as.
            if (sdkInitListener != null) {
                //获取当前配置的是哪个游戏参数
                String thridPartAppExtra = SettingController.getInstance().getAppExtra(mActivity);
                //获取当前广告位对应游戏参数名字
                String thridPartUnitExtra = SettingController.getInstance().getUnitExtra(mActivity, intertitialName);
                // Null extras become empty strings, so the listener never receives null.
                if (thridPartAppExtra == null) {
                    thridPartAppExtra = "";
                }
                if (thridPartUnitExtra == null) {
                    thridPartUnitExtra = "";
                }
                LogUtils.e(TAG, "=============AdManager init 回调给unity appExtra:" + thridPartAppExtra + "  unitExtra:" + thridPartUnitExtra);
                // Called on the UI thread when reached through init, since all of init's paths run
                // initAfter there.
                sdkInitListener.initSuccess(thridPartAppExtra, thridPartUnitExtra);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the adapter once per activity: an existing adapter is reused when the activity is
     * null or equals mActivity, and rebuilt when it differs. Returns true both after creating and
     * after reusing; any reflective failure (class not found, no initAd(Activity, String),
     * constructor or initAd throwing) returns false. Example: first call with activity A creates
     * it; a later call with A returns true untouched; a call with B creates a new instance.
     */
    private boolean initAdapterInstance(String adapterCallPath, Activity activity, String appid) {
        try {
            if (mADAdapterObject == null || (activity != null && activity != mActivity)) {
                //初始化通用property文件
                TalnenixPropertiesUtils.getInstance().initProperties(activity);
                mAdapterCLZ = Class.forName(adapterCallPath);
                //初始化
                Method initMethod = mAdapterCLZ.getDeclaredMethod("initAd", Activity.class, String.class);
                // Class.newInstance needs an accessible no-argument constructor; anything it or
                // initAd throws is caught below and turned into false.
                mADAdapterObject = mAdapterCLZ.newInstance();
                // The appid passed here is the third-party app id from settings, not the app id
                // given to init.
                initMethod.invoke(mADAdapterObject, activity, appid);
                LogUtils.e(TAG, "AdManager initAdapterInstance adapterClassName:" + adapterCallPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 初始化
     */
    public void initBanner(Activity activity, String talnenixUnitName, int xAlignment) {
        LogUtils.e(TAG, "===AdManager initBanner start position:" + xAlignment+" talnenixUnitName:"+talnenixUnitName);
        // On the UI thread, the adapter's initBanner(Activity, String, int) receives the resolved
        // banner unit id and a Gravity value; nothing happens while no adapter exists.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //SDK初始化
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        //根据postion 决定广告的位置
                        Method initMethod = mAdapterCLZ.getDeclaredMethod("initBanner", Activity.class, String.class, int.class);
                        int gravity = Gravity.BOTTOM;
                        // Here alignment 1 means top and every other value bottom, whereas
                        // setBannerAlign uses BANNER_TOP_10 as its top code. Example: 1 gives
                        // Gravity.TOP, 10 gives Gravity.BOTTOM in this method.
                        if (xAlignment == 1) {
                            gravity = Gravity.TOP;
                        }
                        // Turns the caller's unit name into the adapter's unit id under the
                        // "banner" format key.
                        String bannerUnitId = mSettingController.getThridPartUnitID(activity, "banner", talnenixUnitName);
                        LogUtils.i(TAG, "AdManager initBanner bannerUnitId:" + bannerUnitId + " talnenixUnitName:" + talnenixUnitName);
                        // There is no SDK-flag check here, so this can run before initialisation
                        // as long as an adapter exists.
                        initMethod.invoke(mADAdapterObject, activity, bannerUnitId, gravity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置banner位置
     */
    public void setBannerAlign(Activity activity, int xAlignment) {
        Log.e(TAG, "===setBannerAlign:" + xAlignment);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //SDK初始化
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        //根据postion 决定广告的位置
                        Method setBannerAlign = mAdapterCLZ.getDeclaredMethod("setBannerAlign", int.class);
                        int gravity = Gravity.BOTTOM;
                        if (xAlignment == BANNER_TOP_10) {
                            gravity = Gravity.TOP;
                            LogUtils.e(TAG, "===setBannerAlign setTop");
                        } else {
                            LogUtils.e(TAG, "===setBannerAlign setBottom");
                        }
                        setBannerAlign.invoke(mADAdapterObject, gravity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化
     */
    public void initInterstitial(Activity activity, String talnenixUnitName) {
        LogUtils.e(TAG, "===AdManager initInterstitial start talnenixUnitName:" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    //SDK初始化
                    Method initMethod = mAdapterCLZ.getDeclaredMethod("initInterstitial", Activity.class, String.class);
                    // The format key is "intertitial"; every interstitial lookup and report in
                    // this class uses the same spelling.
                    String adUnitId = mSettingController.getThridPartUnitID(activity, "intertitial", talnenixUnitName);
                    //初始化反射调用sdk
                    LogUtils.i(TAG, "AdManager initInterstitial intertitialUnitId:" + adUnitId + " talnenixUnitName:" + talnenixUnitName);
                    // Receives the activity and the resolved interstitial unit id, on the UI
                    // thread.
                    initMethod.invoke(mADAdapterObject, activity, adUnitId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resolves the rewarded-video unit id and passes it to the adapter's initReward(Activity,
     * String) on the UI thread; it does nothing while no adapter exists and does not wait for the
     * SDK flag.
     */
    public void initReward(Activity activity, String talnenixUnitName) {
        LogUtils.e(TAG, "===AdManager initReward start talnenixUnitName:" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    Method initMethod = mAdapterCLZ.getDeclaredMethod("initReward", Activity.class, String.class);
                    String rewardUnitId = mSettingController.getThridPartUnitID(activity, "rewardvideo", talnenixUnitName);
                    //初始化反射调用sdk
                    LogUtils.i(TAG, "AdManager initReward rewardUnitId:" + rewardUnitId + "  talnenixUnitName:" + talnenixUnitName);
                    // An unresolved unit id is passed through as whatever getThridPartUnitID
                    // returned; no check is made here.
                    initMethod.invoke(mADAdapterObject, activity, rewardUnitId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Defers loadBannerAfter until the SDK flag is set, with one retry after getSettingMaxReqTime;
     * if the flag is still false then, the load is dropped. Example: called before initialisation
     * and the flag turns true during the wait, the retry loads; if it stays false, nothing loads
     * and nothing is reported.
     */
    public void loadBanner(Activity activity, int xAlignment, String talnenixUnitName, String colonyBanner) {
        LogUtils.e(TAG, "===AdManager loadBanner start talnenixUnitName:" + talnenixUnitName + " position:" + colonyBanner);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager loadBanner sdk已经初始化 马上执行load");
                        loadBannerAfter(activity, xAlignment, talnenixUnitName, colonyBanner);
                    } else {
                        LogUtils.e(TAG, "===AdManager loadBanner sdk尚未初始化 待会再load");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager loadBanner 等待时间到 尝试重新load");
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager loadBanner 等待时间到 sdk初始化成功 可以去load");
                                        loadBannerAfter(activity, xAlignment, talnenixUnitName, colonyBanner);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager loadBanner 等待时间到 sdk尚未初始化 sdk不用load");
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs inline on the calling thread, which is the UI thread when reached through loadBanner;
     * it passes the alignment, resolved banner id and colonyBanner to the adapter's
     * loadBanner(Activity, int, String, String) and then reports the load under the caller's unit
     * name.
     */
    public void loadBannerAfter(Activity activity, int xAlignment, String talnenixUnitName, String colonyBanner) {
        try {
            LogUtils.e(TAG, "===AdManager loadBanner start talnenixUnitName:" + talnenixUnitName + " position:" + colonyBanner);
            //判断实例
            if (mAdapterCLZ == null || mADAdapterObject == null) {
                return;
            }
            this.mActivity = activity;
            String bannerId = mSettingController.getThridPartUnitID(activity, "banner", talnenixUnitName);
            LogUtils.e(TAG, "===AdManager runOnUiThread loadBanner bannerid:" + bannerId + " talnenixUnitName:" + talnenixUnitName);
            Method loadMethod = mAdapterCLZ.getDeclaredMethod("loadBanner", Activity.class, int.class, String.class, String.class);
            // Parameter order matters: activity, int alignment, unit id, then colonyBanner;
            // another order fails the method lookup above.
            loadMethod.invoke(mADAdapterObject, activity, xAlignment, bannerId, colonyBanner);
            // The report runs only after the invoke returns normally; an adapter exception skips
            // it through the catch.
            if (mAdActionReport != null) {
                mAdActionReport.triggerLoadAPI("banner", talnenixUnitName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same single-retry deferral as loadBanner, ending in loadInterstitialAfter.
     */
    public void loadInterstitial(Activity activity, String talnenixUnitName) {
        LogUtils.e(TAG, "===AdManager loadInterstitial start talnenixUnitName:" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager loadInterstitial sdk已经初始化 马上执行load");
                        loadInterstitialAfter(activity, talnenixUnitName);
                    } else {
                        LogUtils.e(TAG, "===AdManager loadInterstitial sdk尚未初始化 待会再load");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager loadInterstitial 等待时间到 尝试重新load");
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager loadInterstitial 等待时间到 sdk初始化成功 可以去load");
                                        loadInterstitialAfter(activity, talnenixUnitName);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager loadInterstitial 等待时间到 sdk尚未初始化 sdk不用load");
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calls the adapter's loadInterstitial(String) with only the resolved unit id and no activity;
     * mActivity is still updated for later calls.
     */
    public void loadInterstitialAfter(Activity activity, String talnenixUnitName) {
        try {
            LogUtils.e(TAG, "===AdManager loadInterstitial start talnenixUnitName:" + talnenixUnitName);
            //判断实例
            if (mAdapterCLZ == null || mADAdapterObject == null) {
                return;
            }
            this.mActivity = activity;
            String intertitialUnitid = mSettingController.getThridPartUnitID(activity, "intertitial", talnenixUnitName);
            LogUtils.e(TAG, "===AdManager runOnUiThread loadInterstitial intertitialID:" + intertitialUnitid + "  talnenixUnitName:" + talnenixUnitName);
            Method loadMethod = mAdapterCLZ.getDeclaredMethod("loadInterstitial", String.class);
            // A missing adapter returns before this point, so no load report is sent in that case
            // either.
            loadMethod.invoke(mADAdapterObject, intertitialUnitid);
            if (mAdActionReport != null) {
                mAdActionReport.triggerLoadAPI("intertitial", talnenixUnitName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same single-retry deferral as loadBanner, ending in loadRewardAfter.
     */
    public void loadReward(Activity activity, String talnenixUnitName) {
        LogUtils.e(TAG, "===AdManager loadReward start talnenixUnitName:" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager loadReward sdk已经初始化 马上执行load");
                        loadRewardAfter(activity, talnenixUnitName);
                    } else {
                        LogUtils.e(TAG, "===AdManager loadReward sdk尚未初始化 待会再load");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager loadReward 等待时间到 尝试重新load");
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager loadReward 等待时间到 sdk初始化成功 可以去load");
                                        loadRewardAfter(activity, talnenixUnitName);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager loadReward 等待时间到 sdk尚未初始化 sdk不用load");
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the activity and the resolved rewarded-video id to the adapter's loadReward(Activity,
     * String) and then reports the load.
     */
    public void loadRewardAfter(Activity activity, String talnenixUnitName) {
        try {
            LogUtils.e(TAG, "===AdManager loadReward start talnenixUnitName:" + talnenixUnitName);
            //判断实例
            if (mAdapterCLZ == null || mADAdapterObject == null) {
                return;
            }
            this.mActivity = activity;
            String rewardVideoID = mSettingController.getThridPartUnitID(activity, "rewardvideo", talnenixUnitName);
            LogUtils.e(TAG, "===AdManager  runOnUiThread loadReward rewardVideoID:" + rewardVideoID);
            Method loadMethod = mAdapterCLZ.getDeclaredMethod("loadReward", Activity.class, String.class);
            // The report uses the caller's unit name, not the resolved rewarded-video id.
            loadMethod.invoke(mADAdapterObject, activity, rewardVideoID);
            if (mAdActionReport != null) {
                mAdActionReport.triggerLoadAPI("rewardvideo", talnenixUnitName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the adapter's no-argument closeInterstitial on the UI thread; there is no
     * SDK-flag check and no report.
     */
    public void closeInterstitial(Activity activity) {
        LogUtils.e(TAG, "===AdManager closeInterstitial start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    Method closeInterstitial = mAdapterCLZ.getDeclaredMethod("closeInterstitial");
                    // The adapter object is kept after this, so later interstitial calls still
                    // reach it.
                    closeInterstitial.invoke(mADAdapterObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pattern as closeInterstitial, forwarding to the adapter's no-argument
     * destroyInterstitial.
     */
    public void destroyInterstitial(Activity activity) {
        LogUtils.e(TAG, "===AdManager destroyInterstitial start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    Method destroyInterstitial = mAdapterCLZ.getDeclaredMethod("destroyInterstitial");
                    destroyInterstitial.invoke(mADAdapterObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Synchronous readiness query: it clears the flag, asks ShowADController whether strategy
     * allows the unit, and on success posts the adapter's isReadyInterstitial() call to the UI
     * thread; it then sleeps 300 ms and returns the flag, which holds whatever the callbacks have
     * written by then, or false.
     */
    public boolean isReadyInterstitial(Activity activity, String talnenixUnitName) {
        try {
            LogUtils.e(TAG, "====AdManager isReadyInterstitial start talnenixUnitName:" + talnenixUnitName);
            try {
                mActivity = activity;
                // Reset before the adapter check, so a missing adapter yields false rather than an
                // earlier result.
                mIsReadyInstertitial = false;
                //判断实例
                if (mAdapterCLZ != null && mADAdapterObject != null) {
                    //判断sdk初始化状态
                    if (!mSettingController.mSDKHasInit) {
                        mIsReadyInstertitial = false;
                        LogUtils.e(TAG, "AdManager isReadyInterstitial sdk尚未初始化 return false");
                        return mIsReadyInstertitial;
                    }
                    //判断广告位开关和广告位新设置
                    new ShowADController().showAdByStrategy(mActivity, "intertitial", talnenixUnitName, new ShowAdListenerImpl() {
                        @Override
                        public void onShowSuccess(String talnenixShowAdReason) {
                            //可以开始加载
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LogUtils.e(TAG, "AdManager isReadyInterstitial talnenixShowAdReason:" + talnenixShowAdReason);
                                        Method isReadyInterstitial = mAdapterCLZ.getDeclaredMethod("isReadyInterstitial");
                                        // The adapter must return a Boolean; a null result throws
                                        // on unboxing, is caught, and leaves the flag at its reset
                                        // value false.
                                        mIsReadyInstertitial = (Boolean) isReadyInterstitial.invoke(mADAdapterObject);
                                        LogUtils.e(TAG, "====AdManager isReadyInterstitial:" + mIsReadyInstertitial);
                                        //上报
                                        if (mAdActionReport != null) {
                                            // The reported value is the text "true" or "false",
                                            // while the strategy-fail path reports "0".
                                            mAdActionReport.isReadyAds("intertitial", talnenixUnitName, "" + mIsReadyInstertitial);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onShowFail(String talnenixShowAdReason) {
                            LogUtils.e(TAG, "AdManager isReadyInterstitial 策略设置不展示 showFail reason:" + talnenixShowAdReason);
                            mIsReadyInstertitial = false;
                            if (mAdActionReport != null) {
                                mAdActionReport.isReadyAds("intertitial", talnenixUnitName, "0");
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.e(TAG, "AdManager isReadyInterstitial 异常");
            }
            LogUtils.e(TAG, "AdManager isReadyInterstitial 等待300毫秒");
            // Blocks the calling thread for 300 ms so the strategy and adapter callbacks can
            // update the flag before it is read.
            Thread.sleep(300);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "AdManager isReadyInterstitial isAndroidReady end:" + mIsReadyInstertitial);
        return mIsReadyInstertitial;
    }

    /**
     * Shows on the UI thread only when an adapter exists and the SDK flag is set: it calls the
     * adapter's showInterstitial(Activity) and then reports the show with the resolved unit id and
     * an empty event position. Strategy is not consulted here; only the isReady methods call
     * ShowADController for interstitials.
     */
    public void showInterstitial(Activity activity, String talnenixUnitName) {
        LogUtils.i(TAG, "===AdManager showInterstitial start talnenixUnitName" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    mActivity = activity;
                    //判断sdk初始化状态
                    if (!mSettingController.mSDKHasInit) {
                        LogUtils.e(TAG, "AdManager showInterstitial sdk尚未初始化 return");
                        return;
                    }
                    Method showInterstitial = mAdapterCLZ.getDeclaredMethod("showInterstitial", Activity.class);
                    // The unit id below is resolved after the show call and is used only for the
                    // log and the report.
                    showInterstitial.invoke(mADAdapterObject, activity);
                    String intertalID = mSettingController.getThridPartUnitID(activity, "intertitial", talnenixUnitName);
                    LogUtils.i(TAG, "===AdManager showInterstitial intertitalID" + intertalID + "  talnenixUnitName:" + talnenixUnitName);
                    if (mAdActionReport != null) {
                        mAdActionReport.triggerShowAPI("intertitial", intertalID, talnenixUnitName, "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /***
     * 展示banner
     */
    public void showBanner(Activity activity, String talnenixUnitName) {
        LogUtils.e(TAG, "===AdManager showBanner start talnenixUnitName:" + talnenixUnitName);
        // Calls the adapter's no-argument showBanner on the UI thread, then reports with the
        // resolved banner id; skipped when no adapter exists or the SDK flag is false.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    mActivity = activity;
                    //判断sdk初始化状态
                    if (!mSettingController.mSDKHasInit) {
                        LogUtils.e(TAG, "AdManager showBanner sdk尚未初始化 return");
                        return;
                    }
                    Method showBanner = mAdapterCLZ.getDeclaredMethod("showBanner");
                    // Which banner is shown is up to the adapter; no unit id is passed to it.
                    showBanner.invoke(mADAdapterObject);
                    String bannerID = mSettingController.getThridPartUnitID(activity, "banner", talnenixUnitName);
                    LogUtils.i(TAG, "===AdManager showBanner talnenixUnitName:" + talnenixUnitName + "  bannerID:" + bannerID);
                    if (mAdActionReport != null) {
                        mAdActionReport.triggerShowAPI("banner", bannerID, talnenixUnitName, "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 隐藏Banner
     */
    public void hideBanner(Activity activity) {
        LogUtils.e(TAG, "====AdManager hideBanner start");
        // Hiding needs no SDK flag; the activity is passed to the adapter's hideBanner(Activity).
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    Method hideBanner = mAdapterCLZ.getDeclaredMethod("hideBanner", Activity.class);
                    hideBanner.invoke(mADAdapterObject, activity);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 销毁Banner
     */
    public void destroyBanner(Activity activity) {
        LogUtils.e(TAG, "====AdManager destroyBanner start");
        // Forwards to the adapter's destroyBanner(); the adapter object itself is kept, so later
        // banner calls still reach it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    Method destroyBanner = mAdapterCLZ.getDeclaredMethod("destroyBanner");
                    destroyBanner.invoke(mADAdapterObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * Banner是否可以展示
     */
    public boolean isReadyBanner(Activity activity, String talnenixUnitName) {
        // Same shape as isReadyInterstitial but with no sleep, and the adapter query runs directly
        // inside the strategy callback instead of being posted to the UI thread; the flag is read
        // as soon as showAdByStrategy returns and is false when the SDK flag is off.
        try {
            LogUtils.e(TAG, "====AdManager isReadyBanner start talnenixUnitName:" + talnenixUnitName);
            try {
                mActivity = activity;
                //判断实例
                if (mAdapterCLZ != null && mADAdapterObject != null) {
                    mIsReadyBanner = false;
                    //判断sdk初始化状态
                    if (!mSettingController.mSDKHasInit) {
                        mIsReadyBanner = false;
                        LogUtils.e(TAG, "AdManager isReadyBanner sdk尚未初始化 return false");
                        return mIsReadyBanner;
                    }

                    new ShowADController().showAdByStrategy(mActivity, "banner", talnenixUnitName, new ShowAdListenerImpl() {
                        @Override
                        public void onShowSuccess(String talnenixShowAdReason) {
                            try {
                                //可以开始加载
                                LogUtils.e(TAG, "AdManager isReadyBanner talnenixShowAdReason:" + talnenixShowAdReason);
                                Method isReadyBanner = mAdapterCLZ.getDeclaredMethod("isReadyBanner");
                                // A null Boolean from the adapter throws on unboxing here and is
                                // caught, leaving the flag as it was.
                                mIsReadyBanner = (Boolean) isReadyBanner.invoke(mADAdapterObject);
                                LogUtils.e(TAG, "====AdManager isReadyBanner:" + mIsReadyBanner);
                                //上报
                                if (mAdActionReport != null) {
                                    mAdActionReport.isReadyAds("banner", talnenixUnitName, "" + mIsReadyBanner);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onShowFail(String talnenixShowAdReason) {
                            LogUtils.e(TAG, "AdManager isReadyBanner 策略设置不展示 showFail reason:" + talnenixShowAdReason);
                            mIsReadyBanner = false;
                            if (mAdActionReport != null) {
                                mAdActionReport.isReadyAds("banner", talnenixUnitName, "0");
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.e(TAG, "AdManager isReadyBanner 异常");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "AdManager isReadyBanner isAndroidReady: end:" + mIsReadyBanner);
        return mIsReadyBanner;
    }

    /**
     * 展示激励视频
     */
    public void showReward(Activity activity, String talnenixUnitName, String eventPosition) {
        LogUtils.i(TAG, "===AdManager showReward start talnenixUnitName" + talnenixUnitName + "  eventPosition:" + eventPosition);
        // Passes eventPosition to the adapter's showReward(Activity, String) and reuses it as the
        // event position in the show report; it requires only an adapter and the SDK flag.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    mActivity = activity;
                    //判断sdk初始化状态
                    if (!mSettingController.mSDKHasInit) {
                        LogUtils.e(TAG, "AdManager showReward sdk尚未初始化 return");
                        return;
                    }
                    Method showReward = mAdapterCLZ.getDeclaredMethod("showReward", Activity.class, String.class);
                    showReward.invoke(mADAdapterObject, activity, eventPosition);
                    String rewardVideolID = mSettingController.getThridPartUnitID(activity, "rewardvideo", talnenixUnitName);
                    LogUtils.i(TAG, "===AdManager showReward talnenixUnitName" + talnenixUnitName + "  rewardVideolID:" + rewardVideolID);
                    if (mAdActionReport != null) {
                        mAdActionReport.triggerShowAPI("rewardvideo", rewardVideolID, talnenixUnitName, eventPosition);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 激励视频是否可以展示
     */
    public boolean isReady(Activity activity, String talnenixUnitName) {
        // Rewarded-video readiness: the same clear, strategy, posted query and 300 ms sleep
        // sequence as isReadyInterstitial, except that the adapter's isReady takes the resolved
        // rewarded-video unit id, so readiness is asked for that id.
        try {
            LogUtils.e(TAG, "====AdManager isReady start talnenixUnitName:" + talnenixUnitName);
            try {
                mActivity = activity;
                //判断实例
                if (mAdapterCLZ != null && mADAdapterObject != null) {
                    isReadyReard = false;
                    //判断sdk初始化状态
                    if (!mSettingController.mSDKHasInit) {
                        isReadyReard = false;
                        LogUtils.e(TAG, "AdManager isReady sdk尚未初始化 return false");
                        return isReadyReard;
                    }
                    //请求前二次判断
                    new ShowADController().showAdByStrategy(mActivity, "rewardvideo", talnenixUnitName, new ShowAdListenerImpl() {
                        @Override
                        public void onShowSuccess(String talnenixShowAdReason) {
                            //可以开始加载
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LogUtils.e(TAG, "AdManager showReward onShowSuccess:" + talnenixShowAdReason);
                                        // Resolved inside the posted task, so it uses mActivity as
                                        // it stands when the task runs.
                                        String rewardVideoID = mSettingController.getThridPartUnitID(mActivity, "rewardvideo", talnenixUnitName);
                                        LogUtils.i(TAG, "===AdManager onShowSuccess rewardVideoID:" + rewardVideoID);
                                        Method isReady = mAdapterCLZ.getDeclaredMethod("isReady", String.class);
                                        // Any Throwable here, including unboxing a null result, is
                                        // caught and leaves the flag at false.
                                        isReadyReard = (Boolean) isReady.invoke(mADAdapterObject, rewardVideoID);
                                        LogUtils.e(TAG, "AdManager isReady isAndroidReady:" + isReadyReard);
                                        //上报
                                        if (mAdActionReport != null) {
                                            mAdActionReport.isReadyAds("rewardvideo", talnenixUnitName, "" + isReadyReard);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onShowFail(String talnenixShowAdReason) {
                            LogUtils.e(TAG, "AdManager showReward onShowFail 策略设置不展示 showFail reason:" + talnenixShowAdReason);
                            isReadyReard = false;
                            if (mAdActionReport != null) {
                                mAdActionReport.isReadyAds("rewardvideo", talnenixUnitName, "0");
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e(TAG, "AdManager isReady 异常");
            }
            LogUtils.e(TAG, "AdManager 激励视频 isReady 等待300毫秒");
            Thread.sleep(300);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.e(TAG, "AdManager isReady isAndroidReady end:" + isReadyReard);
        return isReadyReard;
    }

    /**
     * 销毁激励视频
     */
    public void destroyReward(Activity activity) {
        LogUtils.e(TAG, "====AdManager destroyReward start");
        // mActivity is set on the calling thread here, before posting, unlike most methods that
        // set it inside the UI task.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    Method destroyReward = mAdapterCLZ.getDeclaredMethod("destroyReward");
                    // The adapter object is kept after destroyReward, so later reward calls still
                    // reach it.
                    destroyReward.invoke(mADAdapterObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 初始化native
     */
    public void initNative(Activity activity, String talnenixUnitName) {
        Log.e(TAG, "====AdManager initNative start talnenixUnitName:" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        //判断sdk初始化状态
                        if (!mSettingController.mSDKHasInit) {
                            LogUtils.e(TAG, "AdManager initNative sdk尚未初始化 return");
                            return;
                        }
                        String nativeUnitId = mSettingController.getThridPartUnitID(activity, "native", talnenixUnitName);
                        LogUtils.e(TAG, "AdManager initNative nativeUnitId:" + nativeUnitId + "  talnenixUnitName:" + talnenixUnitName);
                        Method initNative = mAdapterCLZ.getDeclaredMethod("initNative", Activity.class, String.class);
                        // Receives the activity and the resolved native unit id.
                        initNative.invoke(mADAdapterObject, activity, nativeUnitId);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载native
     */
    public void loadNative(Activity activity, String talnenixUnitName) {
        Log.e(TAG, "loadNative start talnenixUnitName:" + talnenixUnitName);
        // Single-retry deferral like the other load methods, ending in loadNativeAfter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager loadNative sdk已经初始化 马上执行load");
                        loadNativeAfter(activity, talnenixUnitName);
                    } else {
                        LogUtils.e(TAG, "===AdManager loadNative sdk尚未初始化 待会再load");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager loadNative 等待时间到 尝试重新load");
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager loadNative 等待时间到 sdk初始化成功 可以去load");
                                        loadNativeAfter(activity, talnenixUnitName);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager loadNative 等待时间到 sdk尚未初始化 sdk不用load");
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the other load...After methods, this posts its work to the UI thread itself instead
     * of running inline; when reached through loadNative it is already on that thread, so the task
     * runs at once.
     */
    public void loadNativeAfter(Activity activity, String talnenixUnitName) {
        LogUtils.e(TAG, "loadNativeAfter start talnenixUnitName:" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    String nativeUnitId = mSettingController.getThridPartUnitID(activity, "native", talnenixUnitName);
                    LogUtils.e(TAG, "===AdManager runOnUiThread loadNativeAfter nativeUnitid:" + nativeUnitId + " talnenixUnitName:" + talnenixUnitName);
                    Method loadNative = mAdapterCLZ.getDeclaredMethod("loadNative", String.class);
                    // The adapter's loadNative takes only the unit id; the activity is not passed.
                    loadNative.invoke(mADAdapterObject, nativeUnitId);
                    if (mAdActionReport != null) {
                        mAdActionReport.triggerLoadAPI("native", talnenixUnitName);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /***
     * 展示native
     */
    public void showNative(Activity activity, String talnenixUnitName, float leftRadio, float topRadio, float widthRatio, float heightRadio) {
        Log.e(TAG, "AdManager showNative start talnenixUnitName:" + talnenixUnitName+"  leftRadio:"+leftRadio+"  topRadio:"+topRadio
                +"  widthRatio:"+widthRatio+"  heightRadio:"+heightRadio);
        // The four floats go unchanged to the adapter's showNative(float, float, float, float) in
        // the order given; no range check is done here. The call needs an adapter and the SDK
        // flag.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    //判断实例
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    //判断sdk初始化状态
                    if (!mSettingController.mSDKHasInit) {
                        LogUtils.e(TAG, "AdManager showNative sdk尚未初始化 return");
                        return;
                    }
                    Method showNative = mAdapterCLZ.getDeclaredMethod("showNative", float.class, float.class, float.class, float.class);
                    showNative.invoke(mADAdapterObject, leftRadio, topRadio, widthRatio, heightRadio);
                    //上报链路
                    if (mAdActionReport != null) {
                        String nativeUnitId = mSettingController.getThridPartUnitID(activity, "native", talnenixUnitName);
                        LogUtils.i(TAG, "===AdManager showNative show接口调用上报 nativeUnitid:" + nativeUnitId + "  talnenixUnitName:" + talnenixUnitName);
                        mAdActionReport.triggerShowAPI("native", nativeUnitId, talnenixUnitName, "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /***
     * 隐藏native
     */
    public void hideNative(Activity activity) {
        Log.e(TAG, "AdManager hideNative start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    // No SDK-flag check; only the adapter's presence is required.
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        Method hideNative = mAdapterCLZ.getDeclaredMethod("hideNative");
                        hideNative.invoke(mADAdapterObject);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * Native是否可以展示
     */
    public boolean isReadyNative(Activity activity, String talnenixUnitName) {
        // Same shape as isReadyBanner: no sleep, and the adapter's isReadyNative() is called
        // directly inside the strategy callback; the flag is returned as soon as showAdByStrategy
        // returns.
        try {
            LogUtils.e(TAG, "====AdManager isReadyNative start talnenixUnitName:" + talnenixUnitName);
            try {
                mActivity = activity;
                //判断实例
                if (mAdapterCLZ != null && mADAdapterObject != null) {
                    mIsReadyNative = false;
                    //判断sdk初始化状态
                    if (!mSettingController.mSDKHasInit) {
                        LogUtils.e(TAG, "AdManager isReadyNative sdk尚未初始化 return false");
                        mIsReadyNative = false;
                        return mIsReadyNative;
                    }
                    //判断广告位开关和广告位新设置
                    new ShowADController().showAdByStrategy(mActivity, "native", talnenixUnitName, new ShowAdListenerImpl() {
                        @Override
                        public void onShowSuccess(String talnenixShowAdReason) {
                            try {
                                //可以开始加载
                                LogUtils.e(TAG, "AdManager isReadyNative talnenixShowAdReason:" + talnenixShowAdReason);
                                Method isReadyNative = mAdapterCLZ.getDeclaredMethod("isReadyNative");
                                // A null Boolean throws on unboxing and is caught, leaving the
                                // flag as it was.
                                mIsReadyNative = (Boolean) isReadyNative.invoke(mADAdapterObject);
                                LogUtils.e(TAG, "====AdManager isReadyNative:" + mIsReadyNative);
                                //上报
                                if (mAdActionReport != null) {
                                    mAdActionReport.isReadyAds("native", talnenixUnitName, "" + mIsReadyNative);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onShowFail(String talnenixShowAdReason) {
                            LogUtils.e(TAG, "AdManager isReadyNative 策略设置不展示 showFail reason:" + talnenixShowAdReason);
                            mIsReadyNative = false;
                            if (mAdActionReport != null) {
                                mAdActionReport.isReadyAds("native", talnenixUnitName, "0");
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.e(TAG, "AdManager isReadyNative 异常");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "AdManager isReadyNative isAndroidReady:" + mIsReadyNative);
        return mIsReadyNative;
    }

    /***
     * 销毁Native
     */
    public void destroyNative(Activity activity) {
        Log.e(TAG, "AdManager destroyNative start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    // Forwards to the adapter's destroyNative(); the adapter object itself is
                    // kept.
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        Method destroyNative = mAdapterCLZ.getDeclaredMethod("destroyNative");
                        destroyNative.invoke(mADAdapterObject);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /***
     * 展示退出广告
     */
    public void showExitAd(Activity activity) {
        Log.e(TAG, "AdManager showExitAd start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    // Without the SDK flag the app exits at once through CommonUtils.exitApp and
                    // no ad is tried.
                    if (!mSettingController.mSDKHasInit) {
                        CommonUtils.exitApp(activity);
                        LogUtils.e(TAG, "AdManager showExitAd sdk尚未初始化 直接退出");
                        return;
                    }
                    // With the flag set but no adapter, nothing happens at all: no ad and no exit.
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        //判断策略
                        String appId = mSettingController.getThridPartAppID(activity);
                        // The exit unit name comes from basic configuration values rather than
                        // from the caller, and is resolved under the "native_exit" format key.
                        String talnenixUnitExitName = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.UNIT_EXIT_SETTING_NAME);
                        String exitUnitId = mSettingController.getThridPartUnitID(activity, "native_exit", talnenixUnitExitName);
                        // Strategy success hands the app id and exit unit id to the adapter's
                        // showExitAd(Activity, String, String); failure reports "0" and exits the
                        // app.
                        new ShowADController().showAdByStrategy(activity, "native_exit", talnenixUnitExitName, new ShowAdListenerImpl() {
                            @Override
                            public void onShowSuccess(String talnenixShowAdReason) {
                                try {
                                    LogUtils.e(TAG, "AdManager showExitAd onShowSuccess appid:" + appId + "  talnenixUnitExitName:" + talnenixUnitExitName + "  exitUnitId:" + exitUnitId);
                                    Method showExitAd = mAdapterCLZ.getDeclaredMethod("showExitAd", Activity.class, String.class, String.class);
                                    showExitAd.invoke(mADAdapterObject, activity, appId, exitUnitId);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onShowFail(String talnenixShowAdReason) {
                                //上报
                                if (mAdActionReport != null) {
                                    mAdActionReport.isReadyAds("native_exit", talnenixUnitExitName, "0");
                                }
                                CommonUtils.exitApp(activity);
                                LogUtils.e(TAG, "AdManager showExitAd onShowFail 策略设置不展示 直接退出 showFail reason:" + talnenixShowAdReason + "  talnenixUnitExitName:" + talnenixUnitExitName + "  exitUnitId:" + exitUnitId);
                            }
                        });
                        // This show report runs right after showAdByStrategy returns, whichever
                        // callback fired.
                        if (mAdActionReport != null) {
                            mAdActionReport.triggerShowAPI("native_exit", exitUnitId, talnenixUnitExitName, "");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 设置监听native广告展示回调
     */
    public void setNativeListener(Activity activity, String talnenixUnitName, MyAdListener nativeAdListener) {
        Log.e(TAG, "AdManager setNativeListener start:"+talnenixUnitName);
        // Two-check deferral like init, ending in setNativeListenerAfter; the posted runnables
        // keep the caller's listener until they run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager setNativeListener sdk已经初始化 马上执行");
                        setNativeListenerAfter(activity, talnenixUnitName, nativeAdListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager setNativeListener sdk尚未初始化 等待1秒,sdk初始化成功再执行");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager setNativeListener 等待时间到 尝试重新");
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager setNativeListener 等待时间到 sdk初始化成功 可以去");
                                        setNativeListenerAfter(activity, talnenixUnitName, nativeAdListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager setNativeListener 等待时间到 sdk尚未初始化 再等待1秒试试=======");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager setNativeListener 16秒等待结束 尝试重新========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager setNativeListener 等待时间到 sdk初始化成功 可以去=========");
                                                        setNativeListenerAfter(activity, talnenixUnitName, nativeAdListener);
                                                    } else {
                                                        LogUtils.e(TAG, "===AdManager setNativeListener 16秒等待结束 sdk尚未初始化 sdk不用========");
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps the caller's listener in MyAdListenerImpl tagged with the unit name and the "native"
     * format key and gives that wrapper to the adapter's setNativeListener(MyAdListener), so the
     * adapter never receives the caller's listener directly. Unlike the banner, interstitial and
     * reward variants, it leaves mActivity unchanged.
     */
    public void setNativeListenerAfter(Activity activity, String talnenixUnitName, MyAdListener nativeAdListener) {
        Log.e(TAG, "AdManager setNativeListener start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        LogUtils.e(TAG, "====AdManager setNativeListener run");
                        Method setNativeListener = mAdapterCLZ.getDeclaredMethod("setNativeListener", MyAdListener.class);
                        MyAdListenerImpl realListener = new MyAdListenerImpl(activity, talnenixUnitName, "native", nativeAdListener);
                        // A new wrapper is made on every call, so the adapter gets a fresh
                        // listener object each time.
                        setNativeListener.invoke(mADAdapterObject, realListener);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /***
     * 设置监听banner广告展示回调
     */
    public void setBannerListener(Activity activity, String talnenixUnitName, MyAdListener bannerAdListener) {
        LogUtils.e(TAG, "====AdManager setBannerListener start:"+talnenixUnitName);
        // Same two-check deferral as setNativeListener, ending in setBannerListenerAfter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter sdk已经初始化 马上执行");
                        setBannerListenerAfter(activity, talnenixUnitName, bannerAdListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter sdk尚未初始化 等待1秒,sdk初始化成功再执行");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager setBannerListenerAfter 等待时间到 尝试重新");
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter 等待时间到 sdk初始化成功 可以去");
                                        setBannerListenerAfter(activity, talnenixUnitName, bannerAdListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter 等待时间到 sdk尚未初始化 再等待1秒试试=======");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager setBannerListenerAfter 16秒等待结束 尝试重新========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter 等待时间到 sdk初始化成功 可以去=========");
                                                        setBannerListenerAfter(activity, talnenixUnitName, bannerAdListener);
                                                    } else {
                                                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter 16秒等待结束 sdk尚未初始化 sdk不用========");
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps the caller's listener with the "banner" format key and passes the wrapper to the
     * adapter's setBannerListener(MyAdListener) on the UI thread; nothing happens while no adapter
     * exists.
     */
    public void setBannerListenerAfter(Activity activity, String talnenixUnitName, MyAdListener bannerAdListener) {
        LogUtils.e(TAG, "====AdManager setBannerListenerAfter start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    LogUtils.e(TAG, "====AdManager setBannerListenerAfter run");
                    Method setBannerListener = mAdapterCLZ.getDeclaredMethod("setBannerListener", MyAdListener.class);
                    MyAdListenerImpl adListenerImpl=new MyAdListenerImpl(activity,talnenixUnitName,"banner",bannerAdListener);
                    setBannerListener.invoke(mADAdapterObject, adListenerImpl);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /***
     * 设置监听interstitial广告展示回调
     */
    public void setInterstitialListener(Activity activity, String talnenixUnitName, MyAdListener interstitialAdListener) {
        LogUtils.e(TAG, "====AdManager setInterstitialListener start:"+talnenixUnitName);
        // Same two-check deferral as setNativeListener, ending in setInterstitialListenerAfter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager setInterstitialListener sdk已经初始化 马上执行");
                        setInterstitialListenerAfter(activity, talnenixUnitName, interstitialAdListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager setInterstitialListener sdk尚未初始化 等待1秒,sdk初始化成功再执行");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager setInterstitialListener 等待时间到 尝试重新init");
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager setInterstitialListener 等待时间到 sdk初始化成功 可以去");
                                        setInterstitialListenerAfter(activity, talnenixUnitName, interstitialAdListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager setInterstitialListener 等待时间到 sdk尚未初始化 再等待1秒试试=======");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager setInterstitialListener 16秒等待结束 尝试重新========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager setInterstitialListener 等待时间到 sdk初始化成功 可以去=========");
                                                        setInterstitialListenerAfter(activity, talnenixUnitName, interstitialAdListener);
                                                    } else {
                                                        LogUtils.e(TAG, "===AdManager setInterstitialListener 16秒等待结束 sdk尚未初始化 sdk不用========");
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps the caller's listener with the "intertitial" key, the spelling used by the load, show
     * and report calls, and passes it to the adapter's setInterstitialListener(MyAdListener).
     */
    public void setInterstitialListenerAfter(Activity activity, String talnenixUnitName, MyAdListener interstitialAdListener) {
        LogUtils.e(TAG, "====AdManager setInterstitialListenerAfter start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    // Logs the class and instance before the null check, so the log shows which
                    // one is missing when the call is skipped.
                    LogUtils.e(TAG, " AdManager setInterstitialListenerAfter 反射 参数判断前"+mAdapterCLZ+"\n"+"-"+mADAdapterObject+"\n"+"-");
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    Method setInterstitialListener = mAdapterCLZ.getDeclaredMethod("setInterstitialListener", MyAdListener.class);
                    MyAdListenerImpl adListenerImpl=new MyAdListenerImpl(activity,talnenixUnitName,"intertitial",interstitialAdListener);
                    setInterstitialListener.invoke(mADAdapterObject, adListenerImpl);
                    LogUtils.e(TAG, " AdManager setInterstitialListenerAfter 反射 完成后");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 设置激励视频回调监听
     * @param rewardListener
     */
    public void setRewardListener(Activity activity,String talnenixUnitName, MyRewardListener rewardListener) {
        LogUtils.e(TAG, "====AdManager setRewardListener start :"+talnenixUnitName);
        // Same two-check deferral as setNativeListener, ending in setRewardListenerAfter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager setRewardListener sdk已经初始化 马上执行setRewardListener");
                        setRewardListenerAfter(activity, talnenixUnitName, rewardListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager setRewardListener sdk尚未初始化 等待1秒,sdk初始化成功再执行setRewardListener");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager setRewardListener 等待时间到 尝试重新setRewardListener");
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager setRewardListener 等待时间到 sdk初始化成功 可以去setRewardListener");
                                        setRewardListenerAfter(activity, talnenixUnitName, rewardListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager setRewardListener 等待时间到 sdk尚未初始化 再等待1秒试试=======");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager setRewardListener 16秒等待结束 尝试重新setRewardListener========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager setRewardListener 等待时间到 sdk初始化成功 可以去setRewardListener=========");
                                                        setRewardListenerAfter(activity, talnenixUnitName, rewardListener);
                                                    } else {
                                                        LogUtils.e(TAG, "===AdManager setRewardListener 16秒等待结束 sdk尚未初始化 sdk不用setRewardListener========");
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses MyRewardListenerImpl, which takes no format key, and passes it to the adapter's
     * setRewardListener(MyRewardListener) on the UI thread.
     */
    public void setRewardListenerAfter(Activity activity, String talnenixUnitName, MyRewardListener rewardListener) {
        LogUtils.e(TAG, "====AdManager setRewardListenerAfter start :"+talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ == null || mADAdapterObject == null) {
                        return;
                    }
                    LogUtils.e(TAG, "====AdManager setRewardListenerAfter run setRewardListener");
                    Method setRewardListener = mAdapterCLZ.getDeclaredMethod("setRewardListener", MyRewardListener.class);
                    MyRewardListenerImpl myRewardListenerImpl = new MyRewardListenerImpl(activity,talnenixUnitName,rewardListener);
                    setRewardListener.invoke(mADAdapterObject, myRewardListenerImpl);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 事件上报
     * @param eventSort 事件对象
     * @param eventType 事件类别
     * @param eventPosition 对象值
     * @param eventExtra 扩展数据
     */
    public static void talnenixEventLog(Activity activity,String eventSort,String eventType, String eventPosition,String eventExtra) {
        // Static, so it makes a new AdActionReport per call instead of using an instance's
        // mAdActionReport; it therefore works before any initAfter.
        try {
            LogUtils.e(TAG, "===AdManager talnenixEventLog-----------eventSort:"+eventSort+" eventType:"+eventType+"  eventPosition:"+eventPosition+"  eventExtra:"+eventExtra);
            AdActionReport adActionReport=new AdActionReport(activity);
            adActionReport.talnenixEventLog(eventSort,eventType,eventPosition,eventExtra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 用来接受游戏组id
     * @param gGroupid
     */
    public static void ReceiveGameGroupId(Activity activity, String gGroupid) {
        // Stores the group id on the UI thread under "setting_request_c_group_id"; when called
        // from another thread the method returns before the write happens.
        try {
            LogUtils.e(TAG, "====AdManager ReceiveGameGroupId start:" + gGroupid);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SpUtils.setParam(activity, "setting_request_c_group_id", gGroupid);
                        LogUtils.e(TAG, "====AdManager ReceiveGameGroupId end" + gGroupid);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the id from CommonDeviceUtil.getJPID and caches it in the static mDevids; if the
     * lookup throws, the previously cached value is returned, and null becomes an empty string, so
     * callers never get null.
     */
    public static String getJPID(Activity activity) {
        try {
            LogUtils.e(TAG, "====AdManager getJPID start");
            try {
                mDevids = CommonDeviceUtil.getJPID(activity);
                LogUtils.e(TAG, "getJPID :" + mDevids);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (mDevids == null) {
                mDevids = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mDevids;
    }

    /**
     * Saves the raw JSON text under "adjust_callback_json" on the UI thread without parsing it;
     * when called from another thread the method returns before the write.
     */
    public static void ReceiveAdJustData(Activity activity, String adJustJson) {
        try {
            LogUtils.e(TAG, "====AdManager ReceiveAdJustData start:" + adJustJson);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SpUtils.setParam(activity, "adjust_callback_json", adJustJson);
                        LogUtils.e(TAG, "====AdManager ReceiveAdJustData sdk存储到sp:" + adJustJson);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载过程 打点
     * @param activity
     * @param unitID
     * @param state 状态
     */
    public void triggerRewardUnitPage(Activity activity,String unitID, String state) {
        LogUtils.e(TAG, "====AdManager triggerRewardUnitPage start unitID:"+unitID+" state:"+state);
        try {
            // Forwards to the instance's report object on the UI thread; before initAfter has
            // created that object the event is dropped.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mAdActionReport!=null){
                        mAdActionReport.triggerRewardUnitPage(unitID,state);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
