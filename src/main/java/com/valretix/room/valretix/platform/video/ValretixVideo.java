/*
 * Connects the ADX video manager to the platform's video channel, registered under NAME with type
 * "Video". preload() fetches the AdxVideoManager for mAppKey only once, registers this object as
 * the listener for mMediaBlockId and starts a load. show() registers the listener again and shows
 * the ad on the current context, so it depends on preload() having set adx first. Events from
 * onEvent become calls to the base class's ad-event methods. The reward flag is kept from the
 * event that carries it until the close event.
 */
package com.valretix.room.valretix.platform.video;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.valretix.MGSDKManagerStub;
import com.valretix.room.valretix.adx.base.AdxEventListener;
import com.valretix.room.valretix.adx.base.AdxManager;
import com.valretix.room.valretix.adx.manager.AdxVideoManager;

/**
 * Adx视频广告聚合类
 * 处理并接受来自Adx的回调事件
 */
@IChannel(key = ValretixVideo.NAME, type = "Video")
public class ValretixVideo extends BaseVideoPlatform implements IUIDestroy, IUIDisplay, AdxEventListener {

    private final static String TAG = "ValretixAds_ValretixVideo";

    public final static String VERSION = "6.10.0.0";
    public final static String NAME = "Valretix";


    public ValretixVideo() {
    }

    @Override
    public String getPlatformVersion() {
        return VERSION;
    }

    @Override
    public String getThirdPartyName() {
        return NAME;
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public void onDestroy() {

    }

    private int mStatusCode = 0;

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void init(String appKey, String appSecret, String userId, String adxId, int payType, boolean isDebug, boolean test) {
        super.init(appKey, appSecret, userId, adxId, payType, isDebug, test);
        isDSP = true;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MGSDKManagerStub();
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "ValretixVideo preload: appKey=" + mAppKey);
        // The manager is created only once and reused; the listener and the load are repeated on
        // every call.
        if(adx == null) {
            adx = AdxManager.getVideoManager(mAppKey);
        }
        adx.setEventListener(mMediaBlockId, this);
        adx.load(mMediaBlockId);
    }

    private AdxVideoManager adx = null;

    @Override
    public void show() {
        LogUtil.i(TAG, "ValretixVideo show: " + mMediaBlockId);
        report(4100);
        // The listener is registered again before showing, so events for this block reach this
        // instance.
        adx.setEventListener(mMediaBlockId, this);
        adx.show(mMediaBlockId,getContext());
    }

    private boolean isReward = false;

    /**
     * 接受由Adx二次封装的回调,对事件类型进行转译
     * @param type     事件类型
     * @param message  事件消息
     */
    @Override
    public void onEvent(int type, Object message) {
        // The type codes match the ones AdxVideoActivity sends: 3 click, 4 show, 5 show failure, 6
        // reward flag, 7 close. Types 1 and 2 come from loading.
        switch (type) {
            case 1:
                LogUtil.d(TAG, "onLoad: " + mMediaBlockId);
                callAdEvent(2);
                break;
            case 2:
                LogUtil.d(TAG, "onLoadFail: " + message.toString());
                callLoadFailedEvent(1800, message.toString());
                break;
            case 4:
                LogUtil.d(TAG, "onShow: " + mMediaBlockId);
                callAdEvent(4);
                break;
            case 5:
                LogUtil.d(TAG, "onShowFailed: " + message.toString());
                callShowFailedAndUnlock(2600, message.toString());
                break;
            case 3: {
                LogUtil.d(TAG, "onClick: " + mMediaBlockId);
                callAdEvent(8);
                break;
            }
            case 6:
                LogUtil.d(TAG, "onReward: " + mMediaBlockId);
                // The message is the reward flag that the activity sends.
                isReward = Boolean.TRUE.equals(message);
                break;
            // Reports the stored reward once, sends the close event codes, then clears the flag so
            // the next show starts from false. The activity sends 6 just before 7, so a completed
            // video gives callReward(true), and an early close without a click gives
            // callReward(false).
            case 7:
                LogUtil.d(TAG, "onClose: " + mMediaBlockId);
                callReward(isReward);
                callAdEvent(16);
                callAdEvent(8193);
                isReward = false;
                break;
        }
    }

}
