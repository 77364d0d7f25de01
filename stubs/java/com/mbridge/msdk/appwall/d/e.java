// Stand-in for the ad SDK's wall setting under its short name (com.mbridge.msdk.appwall.d.e).
package com.mbridge.msdk.appwall.d;

import java.util.List;

/**
 * How a unit's wall is shown: a() the offer source, b() the wall key, c() the display mode ("1"
 * a web page, any other tabs), d() the page url, e() the tabs.
 */
public class e {
    private final int mSource;
    private final String mKey;
    private final String mDisplayMode;
    private final String mUrl;
    private final List<d> mTabs;

    public e(int source, String key, String displayMode, String url, List<d> tabs) {
        mSource = source;
        mKey = key;
        mDisplayMode = displayMode;
        mUrl = url;
        mTabs = tabs;
    }

    public int a() {
        return mSource;
    }

    public String b() {
        return mKey;
    }

    public String c() {
        return mDisplayMode;
    }

    public String d() {
        return mUrl;
    }

    public List<d> e() {
        return mTabs;
    }
}
