/*
 * Retrofit API that POSTs a map as the request body to setting/batch and parses the reply as
 * SettingEntity.
 */
package com.talnenix.commonsdk.base.setting.net;

import com.talnenix.commonsdk.base.setting.SettingEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ISettingRetrofit {

    @POST("setting/batch")
    Call<SettingEntity> requestSetting(@Body Map<String, Object> map);
}
