package com.valretix.platform.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.platform.base.BasicPlatform;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;

/**
 * Base of the splash platforms (type 4). show() puts the ad into mAdContainer, which the
 * splash ad object sets before it calls show.
 */
public abstract class BaseSplashPlatform extends BasicPlatform<Activity> implements IUIDisplay, IUIDestroy {

    protected ViewGroup mAdContainer;

    public abstract void preload();

    public abstract void show();

    public abstract int getStatusCode(String status);

    @Override
    public int getPlatformType() {
        return 4;
    }

    public void setAdContainer(ViewGroup container) {
        mAdContainer = container;
    }

    /**
     * The countdown of a showing splash, time left in ms.
     */
    protected void callTick(long time) {
        callAdEvent(64, time);
    }
}
