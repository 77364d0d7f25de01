// Stand-in for the ad SDK's SettingManager (com.mbridge.msdk.setting).
package com.mbridge.msdk.setting;

import java.util.HashMap;
import java.util.Map;

/** Knows which apps have their setting and how old it is; a setting is stale after an hour. */
public class SettingManager {
    private static final long MAX_AGE_MS = 60 * 60 * 1000L;
    private static final SettingManager INSTANCE = new SettingManager();
    private final Map<String, Long> mSavedAt = new HashMap<>();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasAppSetting(String appId) {
        return mSavedAt.containsKey(appId);
    }

    /** True when the app's setting is missing or stale (the same for every type and unit). */
    public synchronized boolean isUpdateNeeded(String appId, int type, String unitId) {
        Long savedAt = mSavedAt.get(appId);
        return savedAt == null || System.currentTimeMillis() - savedAt > MAX_AGE_MS;
    }

    synchronized void saved(String appId) {
        mSavedAt.put(appId, System.currentTimeMillis());
    }
}
