/*
 * Hands the process-wide Application to MyApplicationManager as soon as the app process starts.
 */
package com.talnenix.coresdk.core;

import android.app.Application;

/**
 * manifest中声明的Application 启动SDK
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplicationManager.getInstance().onCreate(this);
    }
}
