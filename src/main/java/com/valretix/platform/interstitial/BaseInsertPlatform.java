/*
 * Declares the preload, show and status-code steps every interstitial platform must supply, and
 * gives the ad type as 2.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.valretix.platform.base.BasicPlatform;

/**
 * Base of the interstitial platforms (type 2).
 */
public abstract class BaseInsertPlatform extends BasicPlatform<Activity> {

    public abstract void preload();

    public abstract void show();

    public abstract int getStatusCode(String statusKey);

    @Override
    public int getPlatformType() {
        return 2;
    }
}
