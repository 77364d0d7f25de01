package com.valretix.platform.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.base.BasicPlatform;

import java.util.List;

/**
 * Base of the feed platforms (type 8): a preload delivers MGFeedData, each registered into the
 * app's views through registerViewForInteraction. mParams is the ad object's AdSlot.
 */
public abstract class BaseFeedAdAdapter extends BasicPlatform<Activity> {

    protected AdSlot mParams;

    public abstract void preload();

    public abstract int getStatusCode();

    public abstract boolean isTimeout();

    public abstract void registerViewForInteraction(ViewGroup container, ViewGroup adContainer,
                                                    List<View> clickViews, List<View> creativeViews,
                                                    Object entity);

    public abstract void release(Object entity);

    @Override
    public int getPlatformType() {
        return 8;
    }

    public void setParams(AdSlot params) {
        mParams = params;
    }

    protected void postTask(Runnable task) {
        MainThreadScheduler.runOnUiThread(task);
    }
}
