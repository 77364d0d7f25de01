// Stand-in for the ad SDK's MBWallHandler (com.mbridge.msdk.out).
package com.mbridge.msdk.out;

/** Holds the listener types of the app-wall view. */
public class MBWallHandler {

    /** Told when the wall's back control is clicked. */
    public interface WallViewBackClickListener {
        void onBackClick();
    }

    /** Told when a clicked campaign's jump starts and ends. */
    public interface AppWallViewCampaignClickListener {
        void onStartJump();

        void onEndJump();
    }

    /** The host's listener of a tab's end of loading. */
    public interface AppWallViewLoadingEndListener {
    }

    /** The host's listener of a tab that has no more data. */
    public interface AppWallViewNoMoreDateListener {
    }
}
