package com.valretix.platform.nativead;

import android.app.Activity;

import com.valretix.platform.base.BasicPlatform;

import java.util.List;

/**
 * Base of the native platforms (type 5): a load delivers AbstractNativeData that the app lays
 * out itself.
 */
public abstract class AbstractFixedNativePlatform extends BasicPlatform<Activity> {

    protected List mNativeADData;

    public abstract void loadAd();

    @Override
    public int getPlatformType() {
        return 5;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public void setNativeADData(List nativeADData) {
        mNativeADData = nativeADData;
    }
}
