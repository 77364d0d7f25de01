package com.valretix.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.crew.pool.Advertisers;
import com.valretix.platform.base.BasicPlatform;

/**
 * Base of the banner platforms (type 7). Its config entry gives the refresh interval and
 * whether a close button shows.
 */
public abstract class BaseBannerPlatform extends BasicPlatform<Activity> {

    /** Banner size in dp: the screen's width at the 640x100 banner ratio. */
    protected float mBannerWidth;
    protected float mBannerHeight;

    private Advertisers mExtraParams;

    public abstract void load();

    public abstract void show(ViewGroup container);

    @Override
    public int getPlatformType() {
        return 7;
    }

    public void setExtraParams(Advertisers extraParams) {
        mExtraParams = extraParams;
    }

    public Advertisers getExtraParams() {
        return mExtraParams;
    }

    public boolean isShowCloseButton() {
        return mExtraParams.isShowCloseButton();
    }

    /**
     * The refresh interval as configured; platforms clamp it to what their SDK takes.
     */
    protected int getRealInterval() {
        return mExtraParams.getInterval();
    }

    protected void fullBannerSize() {
        mBannerWidth = ScreenUtil.getScreenWidthDP(getContext());
        mBannerHeight = mBannerWidth * 100 / 640;
    }
}
