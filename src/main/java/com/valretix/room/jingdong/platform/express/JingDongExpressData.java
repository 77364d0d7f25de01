/*
 * Wraps one rendered Jingdong feed ad. It returns the rendered view, and render() reports 4100
 * through the owning platform. destroy() destroys the feed, drops the view and asks the platform
 * to drop its map entries. The interaction listener is ignored and the pattern type is always 0.
 */
package com.valretix.room.jingdong.platform.express;

import android.view.View;

import com.jd.ad.sdk.imp.feed.JadFeed;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGExpressAd;

public class JingDongExpressData implements ExpressNativeAdData {
    private static final String TAG = "ValretixAds_JingDongExpressData";
    private JingDongExpress mPlatform;
    private JadFeed mFeed;
    private View mAdView;

    public JingDongExpressData(JingDongExpress platform, JadFeed ad, View adView) {
        mPlatform = platform;
        mFeed = ad;
        mAdView = adView;
    }

    @Override
    public void destroy() {
        mFeed.destroy();
        mAdView = null;
        mPlatform.release(this);
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public View getExpressNativeAdView() {
        return mAdView;
    }

    @Override
    public void render() {
        LogUtil.i(TAG, "render: ");
        mPlatform.report(4100);
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback interactionListener) {

    }
}
