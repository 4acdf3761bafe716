/*
 * Receives a report request's status code and parsed body, or a failure message.
 */
package com.talnenix.commonsdk.base.report.base;

public interface IReportRequestListener {

    void onSuccess(int code, ReportResponseEntity reportEntity);

    void onFaile(String msg);
}
