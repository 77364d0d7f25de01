/*
 * Base for one ad-network adapter: init stores keys and block ids and derives the name, level name
 * and show-limit key from them, and the check methods gate initialization and preloading on those
 * values and on a live context. Events from the adapter are built as AdEvent objects tagged with
 * this instance and pass through realCallEvent to the AdBus singleton, except those sent by
 * report, which go to ReportStation. The host context is held weakly and swapped by setContext,
 * while the third-party SDK manager is created lazily on the first initThirdPartySDK call and
 * reused afterwards. Activity lifecycle callbacks are tied to an activity through watchActivity
 * and unWatchActivity.
 */
package com.valretix.platform.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.commom.core.ClientProperties;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdBus;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.helper.ShowLimitHelper;
import com.valretix.core.lifecycle.ActivityLifeCycleListener;
import com.valretix.core.lifecycle.LifecycleManager;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;

import java.lang.ref.WeakReference;

public abstract class BasicPlatform<MContext extends Context> extends ReportPlatform
        implements ActivityLifeCycleListener {
    /**
     * Built from the runtime class, so each concrete adapter logs under its own simple name.
     */
    private String TAG = "ValretixAds_" + getClass()
            .getSimpleName();
    protected String mAppKey = "";
    protected String mAppSecret = "";
    protected String mMediaBlockId = "";
    protected String mThirdPartyBlockId = "";
    protected String mName = "";
    protected String mPureName = "";
    protected String mLevelName = "";
    protected String mVersion = "";
    protected String version = "";
    protected String mUniqueKey = "";
    protected int mLevel;
    /**
     * Zero until resetRequestTime stamps the current wall-clock millis.
     */
    protected long mRequestTime;
    protected boolean isPriority;
    protected boolean isShare;
    protected boolean isDSP = false;
    protected Object mExtraInfo = null;

    protected int mStatusCode = 0;
    protected boolean isCallShow = false;
    /**
     * Null until the first initThirdPartySDK call fills it from getPlatformSDKManager.
     */
    protected volatile IPlatformSDKManager mSDKManager = null;
    /**
     * Weak so the adapter does not keep an activity alive; null until setContext is first called.
     */
    private WeakReference<MContext> mContext;

    protected boolean alertOnDownload() {
        return ClientProperties.alertOnDownload;
    }

    /**
     * Returns true only with a live context and a non-empty third-party block id; the context is
     * checked first, and either failure fires the delayed preload-failed event with 4004 or 4017
     * and returns false.
     */
    @Override
    public boolean checkBeforePreload() {
        String msg = "";
        int errCode;
        if (!isContextValid()) {
            errCode = 4004;
            msg = "Activity is null of destroy";
            Log.d(TAG, "checkBeforePreload: " + msg);
        } else if (TextUtils.isEmpty(mThirdPartyBlockId)) {
            errCode = 4017;
            msg = "platform block id is null";
            Log.d(TAG, "checkBeforePreload: ad block id is invalid, recheck it or contact to us and tell you media block id");
        } else {
            return true;
        }
        callPreloadFailedEvent(errCode, msg);
        return false;
    }

    /**
     * Only the app key is checked; an empty app secret still passes.
     */
    @Override
    public boolean checkBeforeInit() {
        if (TextUtils.isEmpty(mAppKey)) {
            LogUtil.d(TAG, "checkBeforeInit: app key is null");
            return false;
        }
        return true;
    }

    /**
     * 返回渠道原始名称
     */
    public String getName() {
        return mName;
    }

    public String getLevelName() {
        return mLevelName;
    }

    public void setCallShow(boolean callShow) {
        isCallShow = callShow;
    }

    /**
     * Clears the old reference before replacing it; passing null leaves isContextValid returning
     * false.
     */
    public void setContext(MContext context) {
        if (mContext != null) {
            mContext.clear();
        }
        mContext = new WeakReference<>(context);
    }

    public Object getExtraInfo() {
        return mExtraInfo;
    }

    protected boolean isContextValid() {
        return mContext != null && mContext.get() != null;
    }

    public void resetRequestTime() {
        mRequestTime = System.currentTimeMillis();
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    /**
     * Posted to the main thread with a 100 ms delay, so listeners get event 4097 after
     * checkBeforePreload has already returned rather than during it.
     */
    protected void callPreloadFailedEvent(final int code, final String msg) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                AdEvent event = AdEvent.obtain(BasicPlatform.this, 4097)
                        .setCode(code)
                        .setMsg(msg);
                realCallEvent(event);
            }
        }, 100L);
    }

    /**
     * The manager is created once and reused on later calls; init always receives the global
     * application context rather than the weakly held one.
     */
    @Override
    public void initThirdPartySDK(InitCallback callback) {
        if (mSDKManager == null) {
            mSDKManager = getPlatformSDKManager();
        }
        mSDKManager.init(ClientProperties.sApplicationContext, mAppKey, mAppSecret, callback);
    }

    /**
     * Requires setContext to have run first; returns null once the referent has been collected.
     */
    public MContext getContext() {
        return mContext.get();
    }

    @Override
    public String getMediaBlockId() {
        return mMediaBlockId;
    }

    @Override
    public String getThirdPartyBlockId() {
        return mThirdPartyBlockId;
    }

    @Override
    public int getThirdPartyLevel() {
        return mLevel;
    }

    public String getPureName() {
        return mPureName;
    }

    /**
     * Only the stored id changes; mUniqueKey keeps the value built in init.
     */
    public void setCurMediaBlockId(String curMediaBlockId) {
        this.mMediaBlockId = curMediaBlockId;
    }

    /**
     * Unlike the preload path, this and the other call methods dispatch immediately on the calling
     * thread.
     */
    protected void callLoadFailedEvent(int code, String msg) {
        AdEvent event = AdEvent.obtain(this, 4098)
                .setCode(code)
                .setMsg(msg);
        realCallEvent(event);
    }

    protected void callShowFailedEvent(int code, String msg) {
        callShowFailedEvent(code, msg, null);
    }

    protected void callShowFailedEvent(int code, String msg, Object params) {
        AdEvent event = AdEvent.obtain(this, 4099)
                .setCode(code)
                .setMsg(msg)
                .setParams(params);
        realCallEvent(event);
    }

    protected void callAdEvent(int adEventCode) {
        AdEvent event = AdEvent.obtain(this, adEventCode);
        realCallEvent(event);
    }

    protected void callAdEvent(int adEventCode, Object object) {
        AdEvent event = AdEvent.obtain(this, adEventCode);
        event.setParams(object);
        realCallEvent(event);
    }

    protected void callAdEvent(int adEventCode, int code, String msg) {
        AdEvent event = AdEvent.obtain(this, adEventCode)
                .setCode(code)
                .setMsg(msg);
        realCallEvent(event);
    }

    /**
     * Public counterparts of callAdEvent, callable by code outside the adapter classes.
     */
    public void callEventToPlatform(int adEventCode, Object object) {
        AdEvent event = AdEvent.obtain(this, adEventCode)
                .setParams(object);
        realCallEvent(event);
    }

    public void callEventToPlatform(int adEventCode, int code, String msg, Object object) {
        AdEvent event = AdEvent.obtain(this, adEventCode)
                .setCode(code)
                .setMsg(msg)
                .setParams(object);
        realCallEvent(event);
    }

    /**
     * Single exit for every event built in this class except those sent by report.
     */
    private void realCallEvent(AdEvent event) {
        AdBus.getInstance().onEvent(event);
    }

    /**
     * Registers this adapter for the activity's lifecycle callbacks through LifecycleManager;
     * unWatchActivity removes the registration.
     */
    protected void watchActivity(Activity activity) {
        LifecycleManager.getInstance()
                .register(this, activity);
    }

    /**
     * Empty defaults so adapters override only the lifecycle hooks they need.
     */
    @Override
    public void whenActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void afterActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void afterActivityStart(Activity activity) {

    }

    @Override
    public void afterActivityResumed(Activity activity) {

    }

    @Override
    public void afterActivityPaused(Activity activity) {

    }

    @Override
    public void afterActivityStopped(Activity activity) {

    }

    @Override
    public void afterActivityDestroyed(Activity activity) {

    }

    protected void unWatchActivity(Activity activity) {
        LifecycleManager.getInstance()
                .unRegister(this, activity);
    }

    /**
     * Must run before the checks and getUniqueId, since they read the values stored here;
     * getThirdPartyName must return non-null because the name is split below.
     */
    public void init(String appKey,
                     String appSecret,
                     String mediaBlockId,
                     String thirdPartyBlockId,
                     int priority,
                     boolean isPriority,
                     boolean isShare) {
        this.mAppKey = appKey;
        this.mAppSecret = appSecret;
        this.mMediaBlockId = mediaBlockId;
        this.mThirdPartyBlockId = thirdPartyBlockId;
        this.mName = getThirdPartyName();
        // Text before the first underscore, e.g. "abc_v2" gives "abc"; a name without an
        // underscore is kept whole.
        this.mPureName = mName.split("_")[0];
        this.mLevel = priority;
        // A positive priority is appended, e.g. name "abc" with priority 3 gives "abc3"; zero or
        // negative keeps the plain name.
        this.mLevelName = priority > 0 ? mName + priority : mName;
        this.mVersion = getPlatformVersion();
        this.isPriority = isPriority;
        this.isShare = isShare;
        // Shared adapters leave the media block id out of the key inputs, so two adapters
        // differing only in media block id build the key from identical arguments.
        this.mUniqueKey = isShare ? ShowLimitHelper.getKey(isPriority, mLevelName, mThirdPartyBlockId)
                : ShowLimitHelper.getKey(isPriority, mLevelName, mMediaBlockId, mThirdPartyBlockId);
    }

    /**
     * Goes to ReportStation instead of AdBus and carries no code or message.
     */
    public void report(int eventCode) {
        AdEvent event = AdEvent.obtain(this, eventCode);
        ReportStation.getInstance()
                .report(event);
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    /**
     * Maps the type number to a label, e.g. 4 gives "splash"; any unlisted type gives an empty
     * string.
     */
    @Override
    public String getPlatformTypeName() {
        switch (getPlatformType()) {
            case 4:
                return "splash";
            case 2:
                return "interstitial";
            case 1:
                return "video";
            case 5:
                return "native";
            case 7:
                return "banner";
            case 11:
                return "express";
            case 8:
                return "feed";
            default:
                return "";
        }
    }

    @Override
    public String getUniqueId() {
        return mUniqueKey;
    }

    public boolean isDSP() {
        return isDSP;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * No-op by default; adapters release their own resources by overriding it.
     */
    @Override
    public void destroy() {

    }
}
