/*
 * Starts the ad and channel plugins from Application.onCreate, choosing which one from a stored or
 * downloaded settings entry. onCreate runs only in the main process and only while
 * SettingController's init flag is false. It either starts at once from a stored, unexpired
 * setting that has an app ID, or requests settings from the server. Startup then happens on
 * success, on failure, or when a main-looper timer fires, whichever comes first. A callback that
 * arrives first cancels the timer; once the timer has fired, later callbacks return early.
 * allAdOncreate maps the entry's platform code to a plugin, falls back to a default plugin, then
 * sets the init flag and notifies the listener.
 */
package com.talnenix.coresdk.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.setting.SettingConstans;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.setting.net.impl.SettingRequestListenerImpl;
import com.talnenix.commonsdk.base.utils.CheckUtils;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.StringUtils;
import com.talnenix.coresdk.listener.SDKInitListener;

import java.lang.reflect.Method;

/**
 * Process-wide singleton reached through getInstance, built with the same holder idiom as
 * LoginManager.
 */
public class MyApplicationManager {
    private static final String TAG = "MyApplicationManager";

    private MyApplicationManager() {
    }

    public static MyApplicationManager getInstance() {
        return StaticClassHold.instance;
    }

    private static class StaticClassHold {
        public static MyApplicationManager instance = new MyApplicationManager();
    }

    /**
     * Loads the class, creates it through its no-argument constructor and invokes its own declared
     * onMyCreate(Application). It returns true only when all three steps succeed, and any
     * Throwable gives false.
     */
    private boolean onMyCreate(String applicationClassPath, Application application) {
        try {
            mAdapterCLZ = Class.forName(applicationClassPath);
            mAdapterObject = mAdapterCLZ.newInstance();
            Method onMyCreateMethod = mAdapterCLZ.getDeclaredMethod("onMyCreate", new Class[]{Application.class});
            onMyCreateMethod.invoke(mAdapterObject, application);

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private Application mApplication;

    public void onCreate(Application application) {
        try {
            // An app's default process is named after its package, so any other process of the app
            // returns here without starting anything.
            boolean isMainProcess = application.getPackageName().equals(getCurrentProcessName(application));
            LogUtils.e(TAG, "MyApplicationManager onCreate start :" + isMainProcess);
            if (!isMainProcess) {
                LogUtils.e(TAG, "MyApplicationManager onCreate start 不在主线程 return");
                return;
            }
            mSettingController = SettingController.getInstance();
            //初始化过就返回
            if (mSettingController.mSDKHasInit) {
                LogUtils.e(TAG, "MyApplicationManager onCreate SDK已经初始化过 return");
                return;
            }
            mApplication = application;
            CommonDeviceUtil.initCommonDeviceInfo(mApplication);
            mSettingController.mSDKHasInit = false;
            // SettingController is set up with the Application before the stored setting is read
            // on the next line.
            mSettingController.init(application);
            //如果本地存储的有setting
            SettingEntity.AppBean appBean = mSettingController.getAppBean(mSettingController.getServerAppSetting(application));

            if (appBean != null ) {//本地有setting
                String serverAppID = appBean.getAppID();
                LogUtils.e(TAG, "MyApplicationManager 本地有setting  appid:" + serverAppID + "  isExpire:" + mSettingController.isExpire(application));
                // An empty app ID or an expired setting triggers a fresh request. Otherwise the
                // plugins start synchronously, inside onCreate.
                if (StringUtils.isEmpty(serverAppID)||mSettingController.isExpire(application)){
                    LogUtils.e(TAG, "MyApplicationManager 本地有setting appid为空或者setting超时,向服务器请求setting mSDKHasInit:" + mSettingController.mSDKHasInit);
                    requesetSetting();
                }else {//同步
                    LogUtils.e(TAG, "MyApplicationManager 本地setting未超时,并且appbean appid和appkey不为空,直接初始化sdk  mSDKHasInit:" + mSettingController.mSDKHasInit);
                    allAdOncreate();
                }
            } else {
                LogUtils.e(TAG, "MyApplicationManager appBean为空,本地没有setting,向服务器请求setting  mSDKHasInit:" + mSettingController.mSDKHasInit);
                requesetSetting();//异步请求
            }
            // Runs on every path that reaches here, so on the request paths it starts before the
            // asynchronous allAdOncreate.
            initSingleGame();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private SettingController mSettingController;

    /**
     * Set by the timer handler and reset at each request start; the request callbacks read it to
     * decide whether they still need to start the plugins.
     */
    private boolean mRequestTimeout = false;

    private void requesetSetting() {
        try {
            LogUtils.i(TAG, "=======MyApplicationManager requesetSetting start==============");
            // A timer left from an earlier request is cancelled and the flag cleared, so an old
            // timeout cannot mark this new request as timed out.
            mHandler.removeMessages(WHAT_SETTING_REQUET_TIMEOUT);
            mRequestTimeout = false;
            //置空上次的setting更新时间
            SpUtils.setParam(mApplication, "setting_request_update_time", "");
            mSettingController.requestSetting(mApplication, new SettingRequestListenerImpl() {
                @Override
                public void onSuccess(int code, SettingEntity settingEntity) {
                    try {
                        LogUtils.e(TAG, "=======MyApplicationManager request setting onSuccess mRequestTimeout:" + mRequestTimeout);
                        // The timer has already run allAdOncreate for this request, so this late
                        // result is ignored.
                        if (mRequestTimeout) {
                            LogUtils.e(TAG, "=======MyApplicationManager onSuccess mRequestTimeout return");
                            return;
                        }
                        //请求没超时才会走到这里
                        mHandler.removeMessages(WHAT_SETTING_REQUET_TIMEOUT);
                        LogUtils.i(TAG, "=======MyApplicationManager onSuccess allAdOncreate 拿服务端的setting初始化 removeHandlerMessages");
                        // settingEntity is not passed on; allAdOncreate reads the setting again
                        // from SettingController.
                        allAdOncreate();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFaile(String msg) {
                    try {

                        LogUtils.e(TAG, "=======MyApplicationManager request setting onFaile msg:" + msg+"  mRequestTimeout:"+mRequestTimeout);
                        // Same guard as in onSuccess: after a timeout, a late failure does not
                        // start the plugins a second time.
                        if (mRequestTimeout) {
                            LogUtils.e(TAG, "=======MyApplicationManager onFaile mRequestTimeout return");
                            return;
                        }
                        //请求没超时才会走到这里
                        mHandler.removeMessages(WHAT_SETTING_REQUET_TIMEOUT);
                        LogUtils.e(TAG, "=======MyApplicationManager request setting onFaile 拿本地默认配置 初始化");
                        // After a failure, allAdOncreate works with whatever setting
                        // SettingController still holds, or with the default plugin.
                        allAdOncreate();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            //启动计时器，请求超时后拿本地配置初始化一次
            long requestTimeOut = mSettingController.getSettingMaxReqTime(mApplication);
            // A configured timeout of zero or less is ignored: with 0 the timer uses
            // SettingConstans.SETTING_MAX_REQUEST_TIME instead.
            if (requestTimeOut > 0) {
                LogUtils.e(TAG, "MyApplicationManager sendEmptyMessageDelayed requestTimeOut:" + requestTimeOut);
                mHandler.sendEmptyMessageDelayed(WHAT_SETTING_REQUET_TIMEOUT, requestTimeOut);
            } else {
                LogUtils.e(TAG, "MyApplicationManager sendEmptyMessageDelayed 本地的2秒作为请求超时时间");
                mHandler.sendEmptyMessageDelayed(WHAT_SETTING_REQUET_TIMEOUT, SettingConstans.SETTING_MAX_REQUEST_TIME);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    private static final int WHAT_SETTING_REQUET_TIMEOUT = 1;

    /**
     * Bound to the main looper, so the timeout's allAdOncreate always runs on the main thread,
     * whichever thread posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            //setting请求超时 拿本地默认配置初始化
            if (msg.what == WHAT_SETTING_REQUET_TIMEOUT) {
                //本次请求超时
                LogUtils.e(TAG, "=======MyApplicationManager handler setting请求超时 拿本地默认配置初始化sdk allAdOncreate");
                // The flag is set before starting the plugins, so a callback that arrives during
                // or after this call returns early.
                mRequestTimeout = true;
                allAdOncreate();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The platform code is compared as a string. The checks are separate ifs, but one string
     * equals at most one literal, so at most one branch can match. Each branch also needs its
     * marker class and a successful onMyCreate. For example, code "13" with MobAdManager present
     * starts OppoAdAdapter; if that fails, isInitSuccess stays false and the default plugin below
     * is tried.
     */
    private void allAdOncreate() {
        AdActionReport adActionReport = new AdActionReport(mApplication);
        boolean isInitSuccess = false;
        try {
            SettingEntity.AppBean appBean = mSettingController.getAppBean(mSettingController.getServerAppSetting(mApplication));
            LogUtils.e(TAG, "MyApplicationManager appAdOncreate appBean:" + appBean);
            if (appBean != null && !StringUtils.isEmpty(appBean.getAppID())) {
                // Set to true whenever the entry has an app ID, even if no plugin then starts;
                // only the fallback below sets it back to false, and only when that plugin class
                // exists.
                mSettingController.mIsUserServerID = true;
                String sdkInitName = appBean.getSdkPlatform();
                LogUtils.e(TAG, "MyApplicationManager appAdOncreate sdkInitName:"+sdkInitName+" appID:"+appBean.getAppID());
                if ("3".equals(sdkInitName) && CheckUtils.checkClassExist("com.talnenix.baiduplugin.BaiduApplication")&&onMyCreate("com.talnenix.baiduplugin.BaiduApplication", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager appAdOncreate 走服务端配置 初始化BAIDU完毕==========");
                    isInitSuccess = true;
                }
                if ("13".equals(sdkInitName) && CheckUtils.checkClassExist("com.oppo.mobad.api.MobAdManager")&&onMyCreate("com.talnenix.oppoadplugin.OppoAdAdapter", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager appAdOncreate 走服务端配置 初始化OPPO完毕==========");
                    isInitSuccess = true;
                }

                if ("6".equals(sdkInitName) && CheckUtils.checkClassExist("com.gionee.game.offlinesdk.floatwindow.AppInfo")&&onMyCreate("com.talnenix.jinliplugin.JinliLoginAdapter", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager appAdOncreate 走服务端配置 初始化jinni完毕==========");
                    isInitSuccess = true;
                }

                if ("14".equals(sdkInitName) && CheckUtils.checkClassExist("com.talnenix.miadplugin.MiAdApplication")&&onMyCreate("com.talnenix.miadplugin.MiAdApplication", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager appAdOncreate 走服务端配置 初始化mi LOGIN完毕==========");
                    isInitSuccess = true;
                }

                if ("2".equals(sdkInitName) && CheckUtils.checkClassExist("com.ss.union.game.sdk.SsGameApi")&&onMyCreate("com.talnenix.ttplugin.ToutiaoLoginAdapter", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager appAdOncreate 走服务端配置 初始化toutiao完毕==========");
                    isInitSuccess = true;
                }

                if ("7".equals(sdkInitName) && CheckUtils.checkClassExist("com.meitu.library.gamecenter.MTOnlineGameSDK")&&onMyCreate("com.talnenix.meituplugin.MeituApplication", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager appAdOncreate 走服务端配置 初始化meitu完毕==========");
                    isInitSuccess = true;
                }

                if ("8".equals(sdkInitName) && CheckUtils.checkClassExist("com.wifi.openapi.WKConfig")&&onMyCreate("com.talnenix.wifiplugin.WifiApplication", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager appAdOncreate 走服务端配置 初始化wifi完毕==========");
                    isInitSuccess = true;
                }

                if ("5".equals(sdkInitName) && CheckUtils.checkClassExist("com.vivo.mobilead.banner.VivoBannerAd")&&onMyCreate("com.talnenix.vivoadplugin.VIVOAdApplication", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager appAdOncreate 走服务端配置 初始化vivo完毕==========");
                    isInitSuccess = true;
                }

                if ("1".equals(sdkInitName) && CheckUtils.checkClassExist("com.talnenix.upsdkplugin.UpSDKAdApplication")&&onMyCreate("com.talnenix.upsdkplugin.UpSDKAdApplication", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager appAdOncreate 走服务端配置 初始化uparpu完毕==========");
                    isInitSuccess = true;
                }
            }

            // The fallback runs whether or not an entry existed, and the result of onMyCreate is
            // not checked.
            if (!isInitSuccess) {
                if(CheckUtils.checkClassExist("com.talnenix.upsdkplugin.UpSDKAdApplication")){
                    LogUtils.i(TAG, "=========MyApplicationManager appAdOncreate 走本地默认配置 初始化uparpu==========");
                    mSettingController.mIsUserServerID=false;
                    onMyCreate("com.talnenix.upsdkplugin.UpSDKAdApplication", mApplication);
                }
            }

            // The Success report, the flag and the listener call on this path all happen whether
            // or not any plugin actually started.
            adActionReport.initSDK("Success","");
            //初始化完毕 设置sdk初始化状态置为true
            mSettingController.mSDKHasInit = true;
            if (mSDKInitListener != null) {

                mSDKInitListener.initSuccess();
            }
            LogUtils.e(TAG, "MyApplicationManager appAdOncreate mIsUserServerID:" + mSettingController.mIsUserServerID+ "  mSDKHasInit:" + mSettingController.mSDKHasInit);
        }catch (Throwable e){
            e.printStackTrace();
            LogUtils.e(TAG, "MyApplicationManager appAdOncreate 初始化失败");
            adActionReport.initSDK("Fail",e.getMessage());

        }

    }

    private Class mAdapterCLZ;
    private Object mAdapterObject;

    /**
     * Does not depend on the settings: the plugin starts whenever its class is present, and its
     * result only decides whether the log line is written.
     */
    private void initSingleGame() {
        try {
            if(CheckUtils.checkClassExist("com.talnenix.miplugin.payandlogin.MiApplication")&&onMyCreate("com.talnenix.miplugin.payandlogin.MiApplication", mApplication)){
                LogUtils.e(TAG, "MyApplicationManager initSingleGame 初始化小米单机sdk");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Called only from allAdOncreate; a listener set after initialisation has finished is not
     * called for it.
     */
    private SDKInitListener mSDKInitListener;

    public void setSDKInitListener(SDKInitListener sdkInitListener) {
        mSDKInitListener = sdkInitListener;
    }

    /**
     * Finds this process's pid among the running app processes; with no match, or on any error,
     * the name returned is empty.
     */
    private String getCurrentProcessName(Application application) {
        try {
            int pid = android.os.Process.myPid();
            String processName = "";
            ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

}
