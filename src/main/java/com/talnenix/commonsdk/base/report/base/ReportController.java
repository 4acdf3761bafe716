/*
 * Fire-and-forget entry point for event reports: reportPost passes its arguments unchanged to
 * ReportRequestController.reportPost, together with a listener whose result is only logged.
 */
package com.talnenix.commonsdk.base.report.base;

import android.content.Context;

import com.talnenix.commonsdk.base.utils.LogUtils;

import org.json.JSONObject;

/**
 * 上报管理类
 *
 */
public class ReportController {

    private static final String TAG = "ReportController";


    /**
     * 触发事件上报
     *
     * @param context      context
     * @param adType       广告类型
     * @param eventSort    事件的唯一标识
     * @param eventType    事件类型
     * @param eventPosition 事件位置
     * @param eventExtra   扩展的业务参数
     */
    public static void reportPost(final Context context, String adType, String eventSort, String eventType, String eventPosition, final JSONObject eventExtra) {
        // The anonymous ReportRequestListenerImpl overrides both callbacks only to log under this
        // class's tag, so the caller gets no result back; "success" here means any HTTP response
        // arrived, including error codes.
        ReportRequestController.reportPost(context, adType, eventSort, eventType, eventPosition, eventExtra, new ReportRequestListenerImpl() {
            @Override
            public void onSuccess(int code, ReportResponseEntity reportEntity) {
                LogUtils.e(TAG,  "ReportController onSuccess code:" + code + " reportEntity:" + reportEntity);
            }

            @Override
            public void onFaile(String msg) {
                LogUtils.e(TAG,  "ReportController onFaile msg:" + msg);
            }
        });
    }

}
