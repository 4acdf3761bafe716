/*
 * Adapts the Bilibili game SDK to the common listener interfaces. init creates the SDK instance
 * that every other call uses, the setters store listeners, and each SDK result is forwarded to the
 * matching listener. The init, exit and account listeners are read when the SDK calls back, while
 * register and login capture their listener at the moment of the call. Bundle results are turned
 * into a JSON string by callback before they reach the game.
 */
package com.talnenix.biliplugin.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.bsgamesdk.android.BSGameSdk;
import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.talnenix.commonsdk.base.utils.LogUtils;

import org.json.JSONObject;

/**
 * bilibili渠道登录插件 LoginManager通过反射调用
 */
public class BiliLoginAdpter {

    private static final String TAG = "BiliLoginAdpter";
    /**
     * Null before init and after destroy; every SDK-facing method dereferences it, so init must
     * come first.
     */
    private BSGameSdk mGameSdk;
    /**
     * The init, exit and account listeners are looked up only when the SDK fires, so setting them
     * after init still works.
     */
    private MyInitSDKListener mInitListener;
    private MyExitListener mExitListener;
    private MyCallBackLitener mRegisterListener;
    private MyCallBackLitener mLoginListener;
    private MyAccountCallBackListener mAccountListener;

    public void init(Activity activity) {
        LogUtils.e(TAG, "init");
        mGameSdk = BSGameSdk.initialize(activity, new BSGameSdk.InitCallbackListener() {
            @Override
            public void onSuccess() {
                if (mInitListener != null) {
                    mInitListener.initSuccess();
                }
            }
        });
        // An invalid account is reported to the game as a logout.
        mGameSdk.setAccountCallBackListener(new BSGameSdk.AccountCallBackListener() {
            @Override
            public void onAccountInvalid() {
                if (mAccountListener != null) {
                    mAccountListener.onLogout();
                }
            }
        });
    }

    public void setInitListener(MyInitSDKListener listener) {
        mInitListener = listener;
    }

    public void setExitListener(MyExitListener listener) {
        mExitListener = listener;
    }

    public void setRegisterListener(MyCallBackLitener listener) {
        mRegisterListener = listener;
    }

    public void setLoginListener(MyCallBackLitener listener) {
        mLoginListener = listener;
    }

    public void setMyAccountListener(MyAccountCallBackListener listener) {
        mAccountListener = listener;
    }

    public void register() {
        // mRegisterListener is read now and bound into the callback, so setRegisterListener must
        // be called before register for its result to arrive.
        mGameSdk.register(callback(mRegisterListener));
    }

    public void login() {
        // As with register, only the login listener in place at this call receives the result.
        mGameSdk.login(callback(mLoginListener));
    }

    public void notifyZone(String serverID, String serverName, String roleID, String role) {
        mGameSdk.notifyZone(serverID, serverName, roleID, role);
    }

    public void createRole(String roleName, String roleID) {
        mGameSdk.createRole(roleName, roleID);
    }

    public void getUserInfo(MyCallBackLitener listener) {
        mGameSdk.getUserInfo(callback(listener));
    }

    public void isLogin(MyCallBackLitener listener) {
        mGameSdk.isLogin(callback(listener));
    }

    public void logout(MyCallBackLitener listener) {
        mGameSdk.logout(callback(listener));
    }

    public void isRealNameAuth(MyCallBackLitener listener) {
        mGameSdk.isRealNameAuth(callback(listener));
    }

    public void exit() {
        mGameSdk.exit(new BSGameSdk.ExitCallbackListener() {
            @Override
            public void onExit() {
                if (mExitListener != null) {
                    mExitListener.onExit();
                }
            }
        });
    }

    public void destroy() {
        LogUtils.e(TAG, "destroy");
        // Only the SDK reference is cleared and the listeners stay set; init must run again before
        // any SDK call.
        mGameSdk = null;
    }

    /**
     * sdk的结果转为json字符串回调给游戏
     */
    private static BSGameSdk.CallbackListener callback(final MyCallBackLitener listener) {
        return new BSGameSdk.CallbackListener() {
            @Override
            public void onSuccess(Bundle result) {
                try {
                    JSONObject json = new JSONObject();
                    // Copies every Bundle entry as it is, so a Bundle holding key k with value 1
                    // becomes {"k":1}.
                    for (String key : result.keySet()) {
                        json.put(key, result.get(key));
                    }
                    if (listener != null) {
                        listener.onSuccess(json.toString());
                    }
                } catch (Throwable e) {
                    // If conversion or the listener throws, the error is only printed and onFailed
                    // is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        };
    }
}
