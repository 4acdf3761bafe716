/*
 * Stand-in for the channel sign-in SDK (com.bsgamesdk.android.BSGameSdk, a sign-in service that is not
 * rebuilt here): one local account that registers, logs in and out, and keeps the zone and role it is
 * told about. Results arrive later on the main thread.
 */
package com.bsgamesdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class BSGameSdk {

    public interface InitCallbackListener {
        void onSuccess();
    }

    public interface CallbackListener {
        void onSuccess(Bundle result);

        void onFailed(String msg);
    }

    public interface AccountCallBackListener {
        void onAccountInvalid();
    }

    public interface ExitCallbackListener {
        void onExit();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AccountCallBackListener mAccountListener;
    private String mUid;
    private boolean mLogin;
    private String mServerId = "";
    private String mRoleId = "";
    private String mRoleName = "";

    public static BSGameSdk initialize(Activity activity, InitCallbackListener listener) {
        BSGameSdk sdk = new BSGameSdk();
        sdk.mHandler.post(listener::onSuccess);
        return sdk;
    }

    public void setAccountCallBackListener(AccountCallBackListener listener) {
        mAccountListener = listener;
    }

    public void register(CallbackListener listener) {
        if (mUid == null) {
            mUid = String.valueOf(100000 + (System.currentTimeMillis() % 900000));
        }
        answer(listener, account());
    }

    public void login(CallbackListener listener) {
        if (mUid == null) {
            fail(listener, "no account, register first");
            return;
        }
        mLogin = true;
        answer(listener, account());
    }

    public void getUserInfo(CallbackListener listener) {
        if (!mLogin) {
            fail(listener, "not logged in");
            return;
        }
        Bundle result = account();
        result.putString("server_id", mServerId);
        result.putString("role_id", mRoleId);
        result.putString("role_name", mRoleName);
        answer(listener, result);
    }

    public void isLogin(CallbackListener listener) {
        Bundle result = new Bundle();
        result.putBoolean("logined", mLogin);
        answer(listener, result);
    }

    public void logout(CallbackListener listener) {
        if (!mLogin) {
            fail(listener, "not logged in");
            return;
        }
        mLogin = false;
        answer(listener, account());
        if (mAccountListener != null) {
            mHandler.post(mAccountListener::onAccountInvalid);
        }
    }

    public void isRealNameAuth(CallbackListener listener) {
        Bundle result = new Bundle();
        result.putBoolean("is_realname_auth", mUid != null);
        answer(listener, result);
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
        mServerId = serverId;
        mRoleId = roleId;
        mRoleName = roleName;
    }

    public void createRole(String roleName, String roleId) {
        mRoleName = roleName;
        mRoleId = roleId;
    }

    public void exit(ExitCallbackListener listener) {
        mHandler.post(listener::onExit);
    }

    private Bundle account() {
        Bundle result = new Bundle();
        result.putString("uid", mUid);
        result.putString("username", "player" + mUid);
        return result;
    }

    private void answer(CallbackListener listener, Bundle result) {
        mHandler.post(() -> listener.onSuccess(result));
    }

    private void fail(CallbackListener listener, String msg) {
        mHandler.post(() -> listener.onFailed(msg));
    }
}
