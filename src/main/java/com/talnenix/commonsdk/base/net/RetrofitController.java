/*
 * Lazily builds one shared Retrofit instance backed by an OkHttp client with 60-second connect,
 * read and write timeouts and a Gson JSON converter. The base URL comes from a system property,
 * and a built-in default is used when the property is unset. Any failure during setup is printed
 * and swallowed, so getRetrofit() then returns null.
 */
package com.talnenix.commonsdk.base.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitController {

    private static final String TAG = "RetrofitController";
    public static final int TIMEOUT = 60;
    private Retrofit mRetrofit;

    /**
     * volatile makes the fully constructed object visible to threads that read this field in the
     * unlocked first check of getInstance().
     */
    private static volatile RetrofitController mRetrofitController;

    private RetrofitController() {
        initRetrofit();
    }

    public static RetrofitController getInstance() {
        if (mRetrofitController == null) {
            synchronized (RetrofitController.class) {
                if (mRetrofitController == null) {
                    mRetrofitController = new RetrofitController();
                }
            }
        }
        return mRetrofitController;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    private void initRetrofit() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(TIMEOUT,TimeUnit.SECONDS);
            builder.writeTimeout(TIMEOUT,TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            // Retrofit throws when the base URL's path does not end in "/". That exception is
            // caught below and leaves mRetrofit null.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("talnenix.server.url", "https://api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
