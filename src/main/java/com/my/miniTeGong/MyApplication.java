/*
 * Starts the ValreTix ad SDK when the application process is created, passing this application as
 * the init callback so the outcome arrives in onSuccess or onError.
 */
package com.my.miniTeGong;

import android.app.Application;
import android.util.Log;

import com.valretix.MGAdConfig;
import com.valretix.ValreTixAdSDK;

public class MyApplication extends Application implements ValreTixAdSDK.InitCallback {
    @Override
    public void onCreate() {
        super.onCreate();
        ValreTixAdSDK.init(this, new MGAdConfig.Builder()
                .setAppKey("YOUR_VALRETIX_APP_KEY")
                .setInitCallback(this)
                .check()
                .setUserId("用户ID")
                .build());
    }

    @Override
    public void onError(Throwable e) {
        // Both outcomes are only logged; no other code here waits on them.
        Log.e("MGApplication", "onSuccess: valretix sdk init failed, message is " + e.getMessage());
    }
    @Override
    public void onSuccess() {
        Log.e("MGApplication", "onSuccess: valretix sdk init success");
    }
}
