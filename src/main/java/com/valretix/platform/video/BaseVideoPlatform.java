package com.valretix.platform.video;

import android.app.Activity;

import com.valretix.platform.base.BasicPlatform;

/**
 * Base of the reward video platforms (type 1): preload, then show in the platform's own screen.
 */
public abstract class BaseVideoPlatform extends BasicPlatform<Activity> {

    public abstract void preload();

    public abstract void show();

    public abstract int getStatusCode();

    public abstract String[] requiredPermission();

    @Override
    public int getPlatformType() {
        return 1;
    }

    protected void callReward(boolean reward) {
        callAdEvent(32, reward);
    }

    /**
     * Reports the show failure, then ends the show so the next one may start.
     */
    protected void callShowFailedAndUnlock(int code, String msg) {
        callShowFailedEvent(code, msg);
        callAdEvent(8193);
    }
}
