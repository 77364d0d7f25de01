// Stand-in for the ad SDK's WallSetting (com.mbridge.msdk.appwall.entity).
package com.mbridge.msdk.appwall.entity;

import java.util.List;

/**
 * How a unit's wall is shown: display mode "1" is a web page at the url, any other mode is tabs
 * listing up to tabLimit offers each.
 */
public class WallSetting {
    private final String mDisplayMode;
    private final String mUrl;
    private final List<WallTab> mTabs;
    private final int mTabLimit;

    public WallSetting(String displayMode, String url, List<WallTab> tabs, int tabLimit) {
        mDisplayMode = displayMode;
        mUrl = url;
        mTabs = tabs;
        mTabLimit = tabLimit;
    }

    public String getDisplayMode() {
        return mDisplayMode;
    }

    public String getUrl() {
        return mUrl;
    }

    public List<WallTab> getTabs() {
        return mTabs;
    }

    public int getTabLimit() {
        return mTabLimit;
    }
}
