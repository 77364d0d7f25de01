package com.valretix.platform.nativead;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.platform.base.BasicPlatform;

import java.util.List;

/**
 * Base of the express platforms (type 11): a load delivers views rendered by the platform, sized
 * by the ad object's AdSlot.
 */
public abstract class AbstractExpressNativePlatform<T> extends BasicPlatform<Activity> {

    protected AdSlot mSlot;
    protected float mWidthDP;
    protected float mHeightDP;
    protected List<T> mNativeADData;

    public abstract void loadAd();

    @Override
    public int getPlatformType() {
        return 11;
    }

    public void setAdSlot(AdSlot slot) {
        mSlot = slot;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public void setNativeADData(List<T> nativeADData) {
        mNativeADData = nativeADData;
    }

    /**
     * The slot's size in dp; a width of 0 or less takes the screen's width, a height of 0 or less
     * leaves the height to the platform (0).
     */
    protected void fullSize() {
        AdSlot.ADSize size = mSlot.getAdSize();
        mWidthDP = size != null && size.getWidth() > 0 ? size.getWidth() : ScreenUtil.getScreenWidthDP(getContext());
        mHeightDP = size != null && size.getHeight() > 0 ? size.getHeight() : 0;
    }
}
