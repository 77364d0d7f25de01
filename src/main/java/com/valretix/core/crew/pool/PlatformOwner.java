package com.valretix.core.crew.pool;

import com.valretix.platform.base.BasicPlatform;

/**
 * One platform of an ad object together with the config entry it was made from.
 */
public class PlatformOwner {
    private final BasicPlatform mPlatform;
    private final Advertisers mAdvertisers;

    public PlatformOwner(BasicPlatform platform, Advertisers advertisers) {
        mPlatform = platform;
        mAdvertisers = advertisers;
    }

    public BasicPlatform getPlatform() {
        return mPlatform;
    }

    public Advertisers getAdvertisers() {
        return mAdvertisers;
    }
}
