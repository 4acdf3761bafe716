/*
 * Wraps a game-supplied MyRewardListener for rewarded video, reporting each event under one fixed
 * ad type before passing it on. A successful show stores the show time through ShowADController,
 * and a granted reward is reported separately through rewardedInfo. The wrapped listener may be
 * null, and reporting still happens.
 */
package com.talnenix.commonsdk.base.listenerImpl;

import android.app.Activity;

import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.utils.LogUtils;

/**
 * 激励视频插件回调的包装: 上报 记录展示时间 再回调给游戏
 */
public class MyRewardListenerImpl implements MyRewardListener {

    private static final String TAG = "MyRewardListenerImpl";
    /**
     * Every report and show-time update from this class uses this one ad type, whatever the unit.
     */
    private static final String AD_TYPE = "rewardvideo";
    private Activity mActivity;
    private String mUnitName;
    private MyRewardListener mListener;
    /**
     * Built from the activity passed in and reused for every event.
     */
    private AdActionReport mAdActionReport;

    public MyRewardListenerImpl(Activity activity, String talnenixUnitName, MyRewardListener listener) {
        mActivity = activity;
        mUnitName = talnenixUnitName;
        mListener = listener;
        mAdActionReport = new AdActionReport(activity);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        LogUtils.e(TAG, "onRewardedVideoAdLoaded unitName:" + mUnitName);
        mAdActionReport.loadCallBack(AD_TYPE, mUnitName, "true", "", "");
        if (mListener != null) {
            mListener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(String msg) {
        LogUtils.e(TAG, "onRewardedVideoAdFailedToLoad unitName:" + mUnitName + " msg:" + msg);
        mAdActionReport.loadCallBack(AD_TYPE, mUnitName, "false", msg, "");
        if (mListener != null) {
            mListener.onRewardedVideoAdFailedToLoad(msg);
        }
    }

    @Override
    public void onRewardedVideoAdShowed() {
        // Only a successful show updates the stored show time for this unit.
        ShowADController.updateAdShowTime(mActivity, AD_TYPE, mUnitName);
        mAdActionReport.triggerShowAPIResult(AD_TYPE, mUnitName, "true", "", "");
        if (mListener != null) {
            mListener.onRewardedVideoAdShowed();
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String msg) {
        mAdActionReport.triggerShowAPIResult(AD_TYPE, mUnitName, "false", msg, "");
        if (mListener != null) {
            mListener.onRewardedVideoAdShowFailed(msg);
        }
    }

    @Override
    public void onRewarded() {
        // The reward is reported as granted with "true"; no failure report exists for it.
        mAdActionReport.rewardedInfo(mUnitName, "true", "", "");
        if (mListener != null) {
            mListener.onRewarded();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing is only forwarded, with no report.
        if (mListener != null) {
            mListener.onRewardedVideoAdClosed();
        }
    }
}
