package com.talnenix.commonsdk.base.listener;

/**
 * 登录插件 register login getUserInfo isLogin logout isRealNameAuth 的结果
 */
public interface MyCallBackLitener {

    /**
     * In the bili adapter, result is a JSON object built from the SDK bundle.
     */
    void onSuccess(String result);

    void onFailed(String msg);
}
