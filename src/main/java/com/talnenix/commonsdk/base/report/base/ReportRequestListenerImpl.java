/*
 * Default IReportRequestListener whose two callbacks only log what they receive; callers such as
 * ReportController subclass it and override the methods they need.
 */
package com.talnenix.commonsdk.base.report.base;

import com.talnenix.commonsdk.base.utils.LogUtils;

/**
 * 上报请求回调模块
 *
 */
public class ReportRequestListenerImpl implements IReportRequestListener {

    private static final String TAG = "ReportRequestListenerImpl";

    @Override
    public void onSuccess(int code, ReportResponseEntity reportEntity) {
        LogUtils.e(TAG,  "ReportRequestListenerImpl onSuccess code:" + code + " reportEntity:" + reportEntity);
    }

    @Override
    public void onFaile(String msg) {
        LogUtils.e(TAG,  "ReportRequestListenerImpl onFaile msg:" + msg);
    }
}
