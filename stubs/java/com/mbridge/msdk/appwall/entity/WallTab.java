// Stand-in for the ad SDK's WallTab (com.mbridge.msdk.appwall.entity).
package com.mbridge.msdk.appwall.entity;

/** One tab of the wall. */
public class WallTab {
    private final String mTitle;

    public WallTab(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
