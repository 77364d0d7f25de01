// Stand-in for the ad SDK's WallSettingManager (com.mbridge.msdk.appwall.setting).
package com.mbridge.msdk.appwall.setting;

import com.mbridge.msdk.appwall.entity.WallSetting;
import com.mbridge.msdk.appwall.entity.WallTab;

import java.util.Arrays;

/**
 * The wall settings per app and unit. No server sends any here, so every unit uses the default:
 * tabs "Apps" and "Games", 20 offers each.
 */
public class WallSettingManager {
    private static final WallSettingManager INSTANCE = new WallSettingManager();

    public static WallSettingManager getInstance() {
        return INSTANCE;
    }

    /** The unit's stored setting: none without the SDK's server. */
    public WallSetting getSetting(String appId, String unitId) {
        return null;
    }

    public WallSetting getDefaultSetting() {
        return new WallSetting("2", null, Arrays.asList(new WallTab("Apps"), new WallTab("Games")), 20);
    }
}
