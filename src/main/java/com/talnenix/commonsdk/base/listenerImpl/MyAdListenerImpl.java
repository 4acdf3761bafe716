/*
 * Wraps a game-supplied MyAdListener so that each ad event is logged, reported through
 * AdActionReport with its ad type and unit name, and then passed on. A successful show also stores
 * the show time through ShowADController. The wrapped listener may be null; reporting still
 * happens and only the forward is skipped.
 */
package com.talnenix.commonsdk.base.listenerImpl;

import android.content.Context;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.utils.LogUtils;

/**
 * 插件回调的包装: 上报 记录展示时间 再回调给游戏
 */
public class MyAdListenerImpl implements MyAdListener {

    private static final String TAG = "MyAdListenerImpl";
    private Context mContext;
    private String mUnitName;
    private String mAdType;
    private MyAdListener mListener;
    /**
     * Created once per wrapper from the constructor's context and reused for every event.
     */
    private AdActionReport mAdActionReport;

    public MyAdListenerImpl(Context context, String talnenixUnitName, String adType, MyAdListener listener) {
        mContext = context;
        mUnitName = talnenixUnitName;
        mAdType = adType;
        mListener = listener;
        mAdActionReport = new AdActionReport(context);
    }

    @Override
    public void onAdLoaded() {
        LogUtils.e(TAG, "onAdLoaded adType:" + mAdType + " unitName:" + mUnitName);
        // The load outcome is reported as the text "true" or "false", and the message is passed
        // only on failure.
        mAdActionReport.loadCallBack(mAdType, mUnitName, "true", "", "");
        if (mListener != null) {
            mListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(String msg) {
        LogUtils.e(TAG, "onAdFailedToLoad adType:" + mAdType + " unitName:" + mUnitName + " msg:" + msg);
        mAdActionReport.loadCallBack(mAdType, mUnitName, "false", msg, "");
        if (mListener != null) {
            mListener.onAdFailedToLoad(msg);
        }
    }

    @Override
    public void onShowSuccess() {
        LogUtils.e(TAG, "onShowSuccess adType:" + mAdType + " unitName:" + mUnitName);
        // Only a successful show updates the stored show time; failed shows leave it unchanged.
        ShowADController.updateAdShowTime(mContext, mAdType, mUnitName);
        mAdActionReport.triggerShowAPIResult(mAdType, mUnitName, "true", "", "");
        if (mListener != null) {
            mListener.onShowSuccess();
        }
    }

    @Override
    public void onShowFailed(String msg) {
        LogUtils.e(TAG, "onShowFailed adType:" + mAdType + " unitName:" + mUnitName + " msg:" + msg);
        mAdActionReport.triggerShowAPIResult(mAdType, mUnitName, "false", msg, "");
        if (mListener != null) {
            mListener.onShowFailed(msg);
        }
    }

    @Override
    public void onAdClicked() {
        // Clicks are reported but, unlike load and show, not logged.
        mAdActionReport.clickInfo(mAdType, mUnitName, "");
        if (mListener != null) {
            mListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        // Closing is forwarded but not reported or logged.
        if (mListener != null) {
            mListener.onAdClosed();
        }
    }
}
