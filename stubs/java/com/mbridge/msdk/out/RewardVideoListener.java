// Stand-in for the Mintegral ad SDK used by the Valretix adapters.
package com.mbridge.msdk.out;

/**
 * Events of an MBRewardVideoHandler's ad, from load to close.
 */
public interface RewardVideoListener {
    /** The ad's data has loaded; onVideoLoadSuccess follows when it can be shown. */
    void onLoadSuccess(String unitId, String creativeId);

    void onVideoLoadSuccess(String unitId, String creativeId);

    void onVideoLoadFail(String message);

    void onAdShow();

    void onShowFail(String message);

    void onVideoAdClicked(String unitId, String creativeId);

    void onVideoComplete(String unitId, String creativeId);

    void onEndcardShow(String unitId, String creativeId);

    /** rewarded: the video was played to its end; rate: the part of it played (0 or 1). */
    void onAdClose(boolean rewarded, String reason, float rate);
}
