/*
 * Retrofit API that POSTs a raw request body to the relative path report and parses the reply as
 * ReportResponseEntity.
 */
package com.talnenix.commonsdk.base.report.base;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IReportRetrofit {

    @POST("report")
    Call<ReportResponseEntity> reportPost(@Body RequestBody body);
}
