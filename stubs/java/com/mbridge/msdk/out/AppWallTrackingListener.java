// Stand-in for the ad SDK's AppWallTrackingListener (com.mbridge.msdk.out).
package com.mbridge.msdk.out;

/** The host's listener of an app-wall view's tabs. */
public interface AppWallTrackingListener {
}
