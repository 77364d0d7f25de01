/*
 * Registers the same JD splash flow under the channel key Jingdong_V2, with a ratio band of 0.5 to
 * 0.6 instead of the base class's 0.62 to 0.75, so screens are trimmed toward a taller request.
 */
package com.valretix.room.jingdong.platform.splash;

import com.valretix.plugins.factory.IChannel;

/**
 * 京东 v1.2.0 策略2
 */
@IChannel(key = "Jingdong_V2", type = "Splash")
public class JingDongSplashV2 extends JingDongSplash {
    @Override
    public void init(String appId, String appKey, String thirdPartyBlockId, String blockId, int instanceId,
                     boolean hotLaunch, boolean isTest) {
        super.init(appId, appKey, thirdPartyBlockId, blockId, instanceId, hotLaunch, isTest);
        TAG = "ValretixAds_" + getClass().getSimpleName();
    }

    @Override
    protected float getWHRatioLower() {
        return 0.5f;
    }

    @Override
    protected float getWHRatioHigher() {
        return 0.6f;
    }
}
