// Stand-in for the ad SDK's wall tab under its short name (com.mbridge.msdk.appwall.d.d).
package com.mbridge.msdk.appwall.d;

/** One tab of the wall; d() is its title. */
public class d {
    private final String mTitle;

    public d(String title) {
        mTitle = title;
    }

    public String d() {
        return mTitle;
    }
}
