/*
 * Routes a game's login, account and exit calls to one channel-SDK adapter that is picked when
 * init runs. init checks, in a fixed order, for a marker class of each channel SDK. It loads the
 * matching adapter by reflection, and the first adapter whose setup succeeds is kept. Its Class
 * and instance sit in two fields that every other method checks before forwarding. Each forwarding
 * method looks up an adapter method by name and invokes it, often after handing over a listener
 * through a setter; errors are printed and swallowed. Before init, or when no adapter started,
 * calls do nothing, except exit, which calls onExit directly.
 */
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.talnenix.commonsdk.base.utils.CheckUtils;

import java.lang.reflect.Method;

/**
 * Single shared instance from getInstance, so the chosen adapter is shared by every caller in the
 * process.
 */
public class LoginManager {
    private String TAG = "LoginManager";
    /**
     * Adapter class and instance chosen by init; both stay null until an adapter has fully set up,
     * and every forwarding method returns early while either one is null.
     */
    private Class mAdapterCLZ;
    private Object mAdapterObject;
    private Activity activity;
    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return LoginManager.StaticClassHold.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the
     * JVM's class initialisation makes that creation happen once.
     */
    private static class StaticClassHold {
        public static LoginManager instance = new LoginManager();
    }


    /**
     * The adapter must declare init(Activity), setInitListener and setExitListener.
     * getDeclaredMethod does not see inherited methods, so they must be declared on that class
     * itself. A failure clears the fields again, so no later call reaches a half-initialised
     * adapter.
     */
    private boolean initAdapterInstance(String adapterClassPath, Activity activity, MyInitSDKListener initSDKListener,MyExitListener myExitListener){
        try {
            mAdapterCLZ = Class.forName(adapterClassPath);
            // newInstance needs a no-argument constructor that can be reached; if there is none,
            // the catch below takes over.
            mAdapterObject = mAdapterCLZ.newInstance();
            Method initMethod = mAdapterCLZ.getDeclaredMethod("init", new Class[]{Activity.class});
            // The adapter gets the Activity before its listeners, which are set only after init
            // returns.
            initMethod.invoke(mAdapterObject, activity);
            Method setInitListenerMethod = mAdapterCLZ.getDeclaredMethod("setInitListener", new Class[]{MyInitSDKListener.class});
            setInitListenerMethod.invoke(mAdapterObject,initSDKListener);
            Method setExitListenerMethod = mAdapterCLZ.getDeclaredMethod("setExitListener", new Class[]{MyExitListener.class});
            setExitListenerMethod.invoke(mAdapterObject,myExitListener);
            return true;
        }catch (Throwable e){
            e.printStackTrace();
            mAdapterCLZ = null;
            mAdapterObject = null;
        }
        return false;
    }

    /**
     * Each branch first checks the marker class; && short-circuits, so an adapter is loaded only
     * when its SDK is present. The branch bodies are empty because the work happens in the
     * condition. If an adapter fails, the chain goes on: with the UC marker present but
     * UCLoginAdpter failing, the Tencent check runs next.
     */
    public void init(String serverAppID, Activity activity, MyInitSDKListener initSDKListener, MyExitListener myExitListener){
        this.activity = activity;
        //按顺序查找已接入的渠道sdk，第一个初始化成功的适配器生效
        if (CheckUtils.checkClassExist("com.bsgamesdk.android.BSGameSdk")&&initAdapterInstance("com.talnenix.biliplugin.adapter.BiliLoginAdpter", activity,initSDKListener,myExitListener)){

        }else if (CheckUtils.checkClassExist("cn.uc.gamesdk.UCGameSdk")&&initAdapterInstance("com.talnenix.ucplugin.adapter.UCLoginAdpter", activity,initSDKListener,myExitListener)){
        }else if (CheckUtils.checkClassExist("com.tencent.ysdk.api.YSDKApi")&&initAdapterInstance("com.talnenix.yybplugin.YybLoginAdpter", activity,initSDKListener,myExitListener)){
        }else if (CheckUtils.checkClassExist("com.nearme.game.sdk.GameCenterSDK")&&initAdapterInstance("com.talnenix.oppoplugin.OppoLoginAdpter", activity,initSDKListener,myExitListener)){

        }else if (CheckUtils.checkClassExist("com.vivo.unionsdk.open.VivoUnionSDK")&&initAdapterInstance("com.talnenix.vivoplugin.ViVoLoginAdpter", activity,initSDKListener,myExitListener)){
        }
       else if (CheckUtils.checkClassExist("com.duoku.platform.single.DKPlatform")&&initAdapterInstance("com.talnenix.baiduplugin.BaiduLoginAdapter", activity,initSDKListener,myExitListener)){

        }
        else if (CheckUtils.checkClassExist("com.gionee.game.offlinesdk.floatwindow.AppInfo")&&initAdapterInstance("com.talnenix.jinliplugin.JinliLoginAdapter", activity,initSDKListener,myExitListener)){

        }
        else if (CheckUtils.checkClassExist("com.xiaomi.gamecenter.sdk.MiCommplatform")&&initAdapterInstance("com.talnenix.miplugin.payandlogin.MiLoginAdapter", activity,initSDKListener,myExitListener)){

        }else if (CheckUtils.checkClassExist("com.ss.union.game.sdk.SsGameApi")&&initAdapterInstance("com.talnenix.ttplugin.ToutiaoLoginAdapter", activity,initSDKListener,myExitListener)){

        }else if (CheckUtils.checkClassExist("com.meitu.library.gamecenter.MTOnlineGameSDK")&&initAdapterInstance("com.talnenix.meituplugin.adapter.MeituLoginAdapter", activity,initSDKListener,myExitListener)){

        }else if (initSDKListener != null){
            // No channel SDK could be initialised: the game still gets an init result.
            initSDKListener.initFail("no channel login sdk");
        }
    }


    /**
     * The listener is set before register() is invoked, so any result the adapter reports during
     * that call already has somewhere to go.
     */
    public void register(MyCallBackLitener registerListener){
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }
        try {
            Method setRegisterListenerMethod = mAdapterCLZ.getDeclaredMethod("setRegisterListener", new Class[]{MyCallBackLitener.class});
            setRegisterListenerMethod.invoke(mAdapterObject,registerListener);

            Method register = mAdapterCLZ.getDeclaredMethod("register",new Class[]{});
            register.invoke(mAdapterObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Same order as register: setLoginListener first, then the no-argument login().
     */
    public void login(MyCallBackLitener loginListener) {
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }
        try {

            Method loginSetLoginListener = mAdapterCLZ.getDeclaredMethod("setLoginListener", new Class[]{MyCallBackLitener.class});
            loginSetLoginListener.invoke(mAdapterObject,loginListener);

            Method loginMethod = mAdapterCLZ.getDeclaredMethod("login",new Class[]{});
            loginMethod.invoke(mAdapterObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The four strings go to the adapter's notifyZone unchanged and in the same order.
     */
    public void notifyZone(String serverID, String serverName, String roleID, String role) {
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }
        try {
            Method notifyZone = mAdapterCLZ.getDeclaredMethod("notifyZone", new Class[]{String.class,String.class,String.class,String.class});
            notifyZone.invoke(mAdapterObject,serverID,serverName,roleID,role);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Both values go to the adapter's createRole(String, String) as given.
     */
    public void createRole(String money, String string) {
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }
        try {
            Method createRole = mAdapterCLZ.getDeclaredMethod("createRole", new Class[]{String.class,String.class});
            createRole.invoke(mAdapterObject,money,string);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * The adapter method is named setMyAccountListener; if the lookup throws, the end log line
     * never appears, which tells you where it stopped.
     */
    public void setAccountListener(MyAccountCallBackListener myAccountCallBackListener) {
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }

        try {
            Log.i(TAG, "setMyAccountListener in loginManager start");
            Method setAccountListener = mAdapterCLZ.getDeclaredMethod("setMyAccountListener", new Class[]{MyAccountCallBackListener.class});
            setAccountListener.invoke(mAdapterObject,myAccountCallBackListener);
            Log.i(TAG, "setMyAccountListener in loginManager end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener goes in as the argument, so any result comes back only through it; if
     * reflection fails, the listener is never called.
     */
    public void getUserInfo(MyCallBackLitener myCallBackLitener) {
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }
        try {
            Method getUserInfo = mAdapterCLZ.getDeclaredMethod("getUserInfo", new Class[]{MyCallBackLitener.class});
            getUserInfo.invoke(mAdapterObject,myCallBackLitener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as getUserInfo: the answer arrives only through the listener passed to the
     * adapter's isLogin.
     */
    public void isLogin(MyCallBackLitener myCallBackLitener) {
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }
        try {
            Method isLoginMethod = mAdapterCLZ.getDeclaredMethod("isLogin", new Class[]{MyCallBackLitener.class});
            isLoginMethod.invoke(mAdapterObject,myCallBackLitener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the adapter's logout(MyCallBackLitener); on an error the listener gets no call.
     */
    public void logout(MyCallBackLitener myCallBackLitener) {
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }
        try {
            Method logoutMethod = mAdapterCLZ.getDeclaredMethod("logout", new Class[]{MyCallBackLitener.class});
            logoutMethod.invoke(mAdapterObject,myCallBackLitener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the adapter's isRealNameAuth; the result, if any, comes only through the
     * listener.
     */
    public void isRealNameAuth(MyCallBackLitener myCallBackLitener) {
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }
        try {
            Method isRealNameAuthMethod = mAdapterCLZ.getDeclaredMethod("isRealNameAuth", new Class[]{MyCallBackLitener.class});
            isRealNameAuthMethod.invoke(mAdapterObject,myCallBackLitener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Without an adapter, onExit is called at once so the game can still close. With an adapter,
     * this listener replaces the one given at init before exit() runs. If either reflective step
     * fails, onExit is called as a fallback.
     */
    public void exit(MyExitListener myExitListener) {
        if (mAdapterCLZ==null||mAdapterObject==null){
            if(myExitListener!=null){
                myExitListener.onExit();
            }
            return;
        }
        try {
            Method setMyExitListener = mAdapterCLZ.getDeclaredMethod("setExitListener", new Class[]{MyExitListener.class});
            setMyExitListener.invoke(mAdapterObject,myExitListener);

            Method exitMethod = mAdapterCLZ.getDeclaredMethod("exit",new Class[]{});
            exitMethod.invoke(mAdapterObject);
        } catch (Throwable e) {
            e.printStackTrace();
            if(myExitListener!=null){
                myExitListener.onExit();
            }
        }
    }

    /**
     * The fields are not cleared here, so calls made after destroy still reach the same adapter
     * object.
     */
    public void destroy() {
        if (mAdapterCLZ==null||mAdapterObject==null){
            return;
        }
        try {
            Method destroyMethod = mAdapterCLZ.getDeclaredMethod("destroy",new Class[]{});
            destroyMethod.invoke(mAdapterObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }





}
