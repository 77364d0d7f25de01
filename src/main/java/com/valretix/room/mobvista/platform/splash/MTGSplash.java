/*
 * Wraps the MBridge SDK splash ad in the base splash platform. checkBeforePreload splits the
 * configured block id into placementId and unitId. preload builds a new MBSplashHandler from those
 * ids and forwards its load result to the base as an ad event or a load failure. show checks
 * readiness, attaches show callbacks that forward display, ticks, clicks and dismissal, reports
 * 4100, then shows into mAdContainer. The order checkBeforePreload, preload, show is needed
 * because each step reads state the previous one set.
 */
package com.valretix.room.mobvista.platform.splash;

import android.text.TextUtils;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.mobvista.platform.thirdparty.MTGSDKManager;

/**
 * Mobvista 的开屏广告平台
 *
 */
@IChannel(key = "Mobvista", type = "Splash")
public class MTGSplash extends BaseSplashPlatform {
    private static final String TAG = "ValretixAds_MTGSplash";

    private MBSplashHandler mtgSplashHandler;

    /**
     * Written only by checkBeforePreload and read by preload. Both start empty, so an empty block
     * id leaves empty ids for the handler.
     */
    private String placementId = "";
    private String unitId = "";

    @Override
    public boolean checkBeforePreload() {
        // An empty block id keeps whatever ids were set before. "123,456" gives placement "123"
        // and unit "456". "456" gives placement "" and unit "456". Java's split drops trailing
        // empty strings, so "123," yields one element and becomes unit "123,".
        if (!TextUtils.isEmpty(mThirdPartyBlockId)) {
            String[] splitBlockId = mThirdPartyBlockId.split(",");
            if (splitBlockId != null && splitBlockId.length >= 2) {
                placementId = splitBlockId[0];
                unitId = splitBlockId[1];
            } else {
                placementId = "";
                unitId = mThirdPartyBlockId;
            }
        }
        return super.checkBeforePreload();
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MTGSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "15.5.47";
    }

    @Override
    public String getThirdPartyName() {
        return "Mobvista";
    }

    /**
     * These lifecycle hooks do nothing here; the splash handler is neither paused nor released.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns 0 for any status string.
     */
    @Override
    public int getStatusCode(String status) {
        return 0;
    }

    @Override
    public void preload() {
        LogUtil.d(TAG, "preload: " + mUniqueKey);
        // A fresh handler replaces the previous one on every preload, built from the ids set by
        // checkBeforePreload.
        mtgSplashHandler = new MBSplashHandler(placementId, unitId);
        mtgSplashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(int reqType) {
                LogUtil.d(TAG, "onLoadSuccessed: " + unitId);
                callAdEvent(2);
            }

            @Override
            public void onLoadFailed(String msg, int reqType) {
                LogUtil.d(TAG, "onLoadFailed: " + msg + " " + reqType);
                // The load failure carries code 1800 and a message of the request type followed by
                // the SDK message, for example "1 timeout".
                callLoadFailedEvent(1800, reqType + " " + msg);
            }
        });
        mtgSplashHandler.preLoad();
    }

    @Override
    public void show() {
        LogUtil.d(TAG, "show: " + mUniqueKey);
        // The readiness check comes before the listener is set, so a not-ready ad reports 2006 and
        // nothing is shown.
        if (!mtgSplashHandler.isReady()) {
            callShowFailedEvent(2006, "call show but ad isn't ready for");
            return;
        }
        mtgSplashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed() {
                LogUtil.i(TAG, "onShowSuccessed: " + mUniqueKey);
                callAdEvent(4);
            }

            @Override
            public void onShowFailed(String msg) {
                LogUtil.e(TAG, "onShowFailed: " + msg);
                callShowFailedEvent(2600, msg);
            }

            @Override
            public void onAdTick(long time) {
                LogUtil.i(TAG, "onAdTick: " + time);
                // Each countdown value from the SDK is passed through to the base unchanged.
                callTick(time);
            }

            @Override
            public void onAdClicked() {
                LogUtil.i(TAG, "onAdClicked: " + mUniqueKey);
                callAdEvent(8);
            }

            @Override
            public void onDismiss(int type) {
                LogUtil.i(TAG, "onDismiss: " + mUniqueKey);
                callAdEvent(16);
            }
        });
        // The show report is sent before the SDK show call, so it is recorded even if onShowFailed
        // follows.
        report(4100);
        mtgSplashHandler.show(mAdContainer);
    }
}
