/*
 * Builds a settings request from app config, stored preference values and device details, sends it
 * asynchronously through the shared Retrofit instance, and reports the outcome to an
 * ISettingRequestListener; printLog writes a parsed SettingEntity to the log. requestSetting
 * returns before any response arrives, so results reach the caller only through the listener's
 * onSuccess (HTTP code plus body) or onFaile (a message). The session, update time and user type
 * fields come from stored preferences, so they carry whatever values were saved there before the
 * call.
 */
package com.talnenix.commonsdk.base.setting.net;

import android.content.Context;

import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.net.RetrofitController;
import com.talnenix.commonsdk.base.setting.SettingConstans;
import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *  Description : Baseline module Setting request Controller
 */
public class SettingRequestController {



    private static final String TAG = "SettingRequestController";


    //进行setting网络请求
    public static void requestSetting(Context context, String reqid,ISettingRequestListener requestCallBack) {

        // Everything below is wrapped in a Throwable catch, so an exception while building
        // parameters or enqueueing is only printed and the listener is never told.
        try {
            LogUtils.e(TAG, "SettingRequestController request start");
            Retrofit retrofit = RetrofitController.getInstance().getRetrofit();
            // Without a Retrofit instance no request is made; the listener gets onFaile with a
            // fixed message and the method returns.
            if(retrofit==null){
                LogUtils.e(TAG, "SettingRequestController retrofit is null return");
                if(requestCallBack!=null){
                    LogUtils.i(TAG,"SettingRequestController onFaile");
                    requestCallBack.onFaile("retrofit is null");
                }
                return;
            }

            // Retrofit creates a proxy implementing the interface, whose requestSetting method
            // sends the map as the request parameters.
            ISettingRetrofit api = retrofit.create(ISettingRetrofit.class);

            //添加请求参数  map的集合就是参数
            HashMap map = new HashMap<>();

            // Seconds since the epoch as a string, e.g. 1700000123456 ms becomes "1700000123"; the
            // same string is sent as timestamp and used for the token so the two match.
            String timestamp=""+System.currentTimeMillis()/1000;
            String appName=TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.APP_SETTING_NAME);
            // The token is derived from exactly the timestamp, appName and platform values that
            // are also sent below.
            String token= CommonDeviceUtil.getToken(timestamp,appName,"android");

            //所有字段
            map.put("category", "all");

            // The caller's request id is passed through unchanged.
            map.put("reqId", reqid);
            map.put("sdk_version", BaseConstans.SDK_VERSION);
            map.put("app_id", TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.APP_SETTING_APPID));
            map.put("api_version", BaseConstans.API_VERSION);
            map.put("timestamp", timestamp);
            map.put("token", token);
            // Session is read from a stored preference value rather than computed here.
            map.put("session", SpUtils.getStrValueFromSP(context,"setting_request_session"));

            //device info
            map.put("appName", appName);
            map.put("platform", "android");
            // The last update time is also taken from stored preferences.
            map.put("updateTime", SpUtils.getStrValueFromSP(context,"setting_request_update_time"));
            map.put("devids",  CommonDeviceUtil.getDevids(context));
            map.put("osVersion",  CommonDeviceUtil.getOsVersion());
            map.put("appVersion",  CommonDeviceUtil.getAppVersionName(context));
            map.put("appVersionCode", CommonDeviceUtil.getAppVersionCode(context));
            map.put("brand",  CommonDeviceUtil.getPhoneBrand());
            map.put("model",CommonDeviceUtil.getModel());
            map.put("packageName",  CommonDeviceUtil.getPackageName(context));
            map.put("networkType",  CommonDeviceUtil.getNetworkType(context));

            map.put("language",  CommonDeviceUtil.getLanguage(context));
            map.put("timeZone",  CommonDeviceUtil.getmTimeZone());
            map.put("channel",   CommonDeviceUtil.getChannel(context));
            //ua
            map.put("ua",  CommonDeviceUtil.getDefaultUserAgent_UI(context));

            //用户基础信息 用户类型为空时默认为0
            String userType = SpUtils.getStrValueFromSP(context,"setting_request_user_type");
            // An empty stored user type is replaced by the default constant so user_type is always
            // filled.
            if(StringUtils.isEmpty(userType)){
                userType=SettingConstans.USER_TYPE_DEF;
            }
            map.put("user_type",userType);
            map.put("user_channel", CommonDeviceUtil.getAdjustChannelCategory(context));
            // Install time is concatenated into a string before being sent.
            map.put("install_ts", ""+ CommonDeviceUtil.getAppInstallTime(context));

            // enqueue sends the request in the background; exactly one of the two callbacks below
            // runs later.
            api.requestSetting(map).enqueue(new Callback<SettingEntity>() {


                @Override
                public void onResponse(Call<SettingEntity> call, Response<SettingEntity> response) {
                    try{
                        LogUtils.e(TAG, "SettingRequestController onResponse");
                        // onSuccess is called for every HTTP status, not just success; Retrofit
                        // leaves the body null for non-2xx responses, so listeners must check both
                        // code and entity.
                        if (response != null) {

                            int code = response.code();

                            LogUtils.e(TAG, "SettingRequestController onResponse code:" + code + "  message:" + response.message());

                            SettingEntity entity = response.body();

                            LogUtils.i(TAG, "SettingRequestController entity:" + entity);

                            if (requestCallBack != null) {
                                LogUtils.i(TAG, "SettingRequestController onSuccess");
                                requestCallBack.onSuccess(code, entity);
                            }
                        }
                    }catch (Throwable t){
                        // Exceptions thrown by the listener itself are caught and only printed.
                        t.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SettingEntity> call, Throwable t) {

                    try{
                        LogUtils.e(TAG, "SettingRequestController onFailure");
                        t.printStackTrace();
                        if(requestCallBack!=null){
                            LogUtils.i(TAG,"SettingRequestController onFaile");
                            // The message passed on can be null, since Throwable.getMessage may
                            // return null.
                            requestCallBack.onFaile(t.getMessage());
                        }

                    }catch (Throwable t2){
                        t2.printStackTrace();
                    }
                }


            });

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }


    //打印log
    public static void printLog(SettingEntity entity){


        // A null entity is ignored, so nothing is logged.
        if(entity==null){
            return;
        }
        try{
            LogUtils.e(TAG,"===========SettingRequestController print status:"+entity.getStatus());
            SettingEntity.DetailBean detail = entity.getDetail();
            if(detail!=null){
                LogUtils.e(TAG,"SettingRequestController updatetime:"+detail.getUpdateTime());

                if(detail.getSetting()!=null){

                    // The app and unit lists are iterated directly; if either is null the loop
                    // throws and logging stops at the catch below.
                    List<SettingEntity.AppBean> appBeanList = detail.getSetting().getApp();

                    for(SettingEntity.AppBean appBean : appBeanList){
                        LogUtils.e(TAG,"SettingRequestController appBean appid:"+appBean.getAppID()+"  appkey:"+appBean.getAppKey()
                                +"  cacheTimeS:"+appBean.getCacheTimeS()+"  requestTimeoutMs:"+appBean.getRequestTimeoutMs()+"  name:"+appBean.getName());
                    }
                    List<SettingEntity.UnitBean> unitBeanList = detail.getSetting().getUnit();
                    for(SettingEntity.UnitBean unitBean:unitBeanList){
                        LogUtils.e(TAG,"unitBean adOrder: "+unitBean.getAdOrder()+"  maxTimeInterval:"+unitBean.getMaxTimeInterval()+"  minTimeInterval:"+unitBean.getMinTimeInterval()+"  status:"+unitBean.getStatus()
                        +"  unitID:"+unitBean.getUnitID()+"  name:"+unitBean.getName());
                    }
                }else{
                    LogUtils.e(TAG,"SettingRequestController detail.getSetting() is null");
                }

            }
            else{
                LogUtils.e(TAG,"SettingRequestController detail is null");
            }



        }catch (Throwable t){
            t.printStackTrace();
        }



    }
}
