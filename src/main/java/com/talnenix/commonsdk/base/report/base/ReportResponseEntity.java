/*
 * Holds a report reply's status and detail; toString prints both for logging.
 */
package com.talnenix.commonsdk.base.report.base;

public class ReportResponseEntity {

    private int status;
    private String detail;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "ReportResponseEntity{status=" + status + ", detail=" + detail + "}";
    }
}
