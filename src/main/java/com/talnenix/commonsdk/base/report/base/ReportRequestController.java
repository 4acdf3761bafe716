/*
 * Builds one JSON event report and posts it asynchronously through the shared Retrofit instance,
 * then hands the outcome to a ReportRequestListenerImpl. reportPost puts the event arguments, app
 * and device details from CommonDeviceUtil, and session values read through SpUtils into a single
 * body, then enqueues the call. Retrofit later runs either onResponse or onFailure, and each
 * forwards to the listener. Each stage catches Throwable, so a failure is printed and dropped
 * rather than thrown to the caller.
 */
package com.talnenix.commonsdk.base.report.base;

import android.content.Context;

import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.net.RetrofitController;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 上报请求业务类
 *
 */
public class ReportRequestController {
    private static final String TAG = "ReportRequestController";

    /**
     * 触发事件上报
     *
     * @param context             context
     * @param adType              广告类型
     * @param eventSort           事件的唯一标识
     * @param eventType           事件类型
     * @param eventPosition       事件位置
     * @param eventExtra          扩展的业务参数
     * @param requestCallBack     结果回调
     */
    public static void reportPost(final Context context, String adType, String eventSort, String eventType, String eventPosition, final JSONObject eventExtra,
                                  final ReportRequestListenerImpl requestCallBack) {
        // Anything thrown while the body is being built, such as a JSONException from put, lands
        // in the bottom catch, and then no listener method is called.
        try {
            LogUtils.e(TAG,  "ReportRequestController request start");
            Retrofit retrofit = RetrofitController.getInstance().getRetrofit();
            // With no Retrofit instance the method returns before any request is made, and the
            // listener hears nothing, neither success nor failure.
            if (retrofit == null) {
                LogUtils.e(TAG,  "ReportRequestController retrofit is null return");
                return;
            }
            final IReportRetrofit iReportRetrofit = retrofit.create(IReportRetrofit.class);
            // This is whole seconds as text, e.g. 12345678 ms becomes "12345"; the same string is
            // sent as timestamp and is also fed into the token, so both must come from this one
            // value.
            String timestamp = System.currentTimeMillis() / 1000 + "";
            String appName = CommonDeviceUtil.getAppName(context);
            String token = CommonDeviceUtil.getToken(timestamp, appName, "android");
            final JSONObject reportData = new JSONObject();
            reportData.put("reqId", System.currentTimeMillis() + CommonDeviceUtil.getJPID(context));
            reportData.put("sdk_version", BaseConstans.SDK_VERSION);
            // Preference reads use string literals equal to keys declared in SettingConstans, such
            // as SP_KEY_ADJUST_CALLBACK_JSON and SP_KEY_SETTING_REQUSET_EVENT_SESSION; changing a
            // constant there does not change these reads.
            reportData.put("app_id", SpUtils.getStrValueFromSP(context, "talnenix_app_id"));
            reportData.put("api_version", BaseConstans.API_VERSION);
            reportData.put("adjustTrack", SpUtils.getStrValueFromSP(context, "adjust_callback_json"));
            reportData.put("event_session", SpUtils.getStrValueFromSP(context, "setting_request_event_session"));
            reportData.put("adType", adType);
            reportData.put("appName", appName);
            reportData.put("appVersion", CommonDeviceUtil.getAppVersionName(context));
            reportData.put("appVersionCode", CommonDeviceUtil.getAppVersionCode(context));
            reportData.put("brand", CommonDeviceUtil.getPhoneBrand());
            reportData.put("channel", CommonDeviceUtil.getChannel(context));
            reportData.put("devids", CommonDeviceUtil.getDevids(context));
            reportData.put("language", CommonDeviceUtil.getLanguage(context));
            reportData.put("model", CommonDeviceUtil.getModel());
            reportData.put("networkType", CommonDeviceUtil.getNetworkType(context));
            reportData.put("osVersion", CommonDeviceUtil.getOsVersion());
            reportData.put("packageName", CommonDeviceUtil.getPackageName(context));
            reportData.put("platform", "android");
            reportData.put("session", SpUtils.getStrValueFromSP(context, "setting_request_session"));
            reportData.put("timeZone", CommonDeviceUtil.getmTimeZone());
            reportData.put("timestamp", timestamp);
            reportData.put("token", token);
            reportData.put("ua", CommonDeviceUtil.getDefaultUserAgent_UI(context));
            reportData.put("event_sort", eventSort);
            reportData.put("event_position", eventPosition);
            // eventExtra goes in as a nested object. With org.json, putting a null value removes
            // the key instead of writing null, so a null extra leaves event_extra out; the same
            // holds for a null adType, eventSort, eventType or eventPosition.
            reportData.put("event_extra", eventExtra);
            reportData.put("eventType", eventType);
            reportData.put("data", "");
            reportData.put("updateTime", SpUtils.getStrValueFromSP(context, "setting_request_update_time"));
            String reportDataStr = reportData.toString();
            LogUtils.i(TAG, "ReportRequestController reportData" + reportDataStr);
            // The media type has no charset, so OkHttp encodes the string as UTF-8.
            final Call<ReportResponseEntity> call = iReportRetrofit.reportPost(RequestBody.create(MediaType.parse("application/json"), reportDataStr));

            call.enqueue(new Callback<ReportResponseEntity>() {
                @Override
                public void onResponse(Call<ReportResponseEntity> call, Response<ReportResponseEntity> response) {
                    try {
                        LogUtils.e(TAG,  "ReportRequestController onResponse");
                        // Retrofit calls onResponse for every HTTP status, not just 2xx, so error
                        // codes arrive here too.
                        if (response != null) {
                            int code = response.code();
                            LogUtils.e(TAG,  "ReportRequestController onResponse code:" + code + "  message:" + response.message());
                            ReportResponseEntity reportEntity = response.body();
                            String detail = "";
                            int status = 0;
                            // The body is null for non-2xx responses, and then detail and status
                            // keep their initial values; both are only used in the log line.
                            if (reportEntity != null) {
                                detail = reportEntity.getDetail();
                                status = reportEntity.getStatus();
                            }

                            if (requestCallBack != null) {
                                LogUtils.i(TAG,  "ReportRequestController onResponse onSuccess entity:" + reportEntity + "  detail:" + detail + "  status:" + status);
                                // onSuccess is called for every response that arrives, with the
                                // HTTP code and an entity that may be null, so listeners must
                                // check these themselves.
                                requestCallBack.onSuccess(code, reportEntity);
                            }

                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ReportResponseEntity> call, Throwable t) {
                    try {
                        LogUtils.e(TAG,  "ReportRequestController onFailure");
                        t.printStackTrace();
                        // The listener gets only the throwable's message, which may be null.
                        if (requestCallBack != null) {
                            LogUtils.i(TAG,  "ReportRequestController onFaile:" + t.getMessage());
                            requestCallBack.onFaile(t.getMessage());
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
