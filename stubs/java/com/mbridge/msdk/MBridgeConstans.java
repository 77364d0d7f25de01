// Stand-in for the ad SDK's constants (com.mbridge.msdk).
package com.mbridge.msdk;

/** Argument keys the app-wall screens read from their Bundle. */
public class MBridgeConstans {
    /** Which wall to build: "wall" (tabs) or "webview" (a page). */
    public static final String APPWALL_TYPE = "appwall_type";
    /** The page URL of the "webview" wall. */
    public static final String APPWALL_MSG = "appwall_msg";
    public static final String PLACEMENT_ID = "placement_id";
}
