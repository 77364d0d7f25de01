/*
 * Runs one ad block of one ad type from load to show. load() asks the aggregation config service
 * on a background request, then on the main thread creates each listed platform from class names
 * the channel factories register, sets it up, and starts its SDK and request. Platforms report
 * through the AdBus; one shared dispatcher finds the owning ad object in a static weak map and
 * posts a copy of each event to the main thread, where onPlatformEvent keeps the waiting and ready
 * sets and calls the subclass hooks.
 */
package com.valretix.openapi;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.valretix.ads.checker.CheckPlugin;
import com.valretix.commom.config.PlatformConfigs;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdBus;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.AdEventDispatcher;
import com.valretix.core.crew.pool.Advertisers;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.strategy.IOptionStrategy;
import com.valretix.core.crew.strategy.PriorityStrategy;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.network.http.builder.Request;
import com.valretix.network.http.core.Response;
import com.valretix.network.http.core.call.Callback;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.report.ReportClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One ad block of one ad type. load() asks the aggregation config which platforms serve the
 * block, creates them through the channel factories and loads them all; the events they post
 * on the AdBus come back here, on the main thread, and become the ad object's callbacks.
 */
public abstract class MGBaseAd<P extends BasicPlatform<Activity>> {

    private static final String TAG = "ValretixAds_MGBaseAd";

    /**
     * Config answers and platform events are handed to the main thread through this, so the
     * per-object maps and lists below, which have no locking, are changed from that thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /** Which ad object owns each platform; platforms are dropped with their ad object. */
    private static final Map<BasicPlatform, MGBaseAd> sOwners = Collections.synchronizedMap(new WeakHashMap<>());

    /** The one dispatcher of every platform type: events go to the owning ad object. */
    private static final AdEventDispatcher sDispatcher = new AdEventDispatcher() {
        @Override
        public void dispatchEvent(AdEvent event) {
            // Events of platforms not in the map, never registered or removed by destroy(), are
            // dropped here.
            final MGBaseAd owner = sOwners.get(event.getPlatform());
            if (owner != null) {
                // the bus recycles the event once this returns
                final AdEvent copy = AdEvent.copyFrom(event);
                sMainHandler.post(() -> owner.onPlatformEvent(copy));
            }
        }
    };

    protected final Activity mActivity;
    protected final String mBlockId;
    private final int mPlatformType;
    private final String mEventType;
    private final IOptionStrategy mStrategy = new PriorityStrategy();

    /**
     * Platform to its config entry, in config order; load() does not clear this or mReady, so
     * platforms of an earlier load stay here until destroy().
     */
    private final Map<BasicPlatform, PlatformOwner> mOwners = new LinkedHashMap<>();
    /**
     * Platforms that have loaded and have not yet been taken by takeReady().
     */
    private final List<PlatformOwner> mReady = new ArrayList<>();
    /** The platforms of the latest load that have not answered yet. */
    private final Set<PlatformOwner> mWaiting = new HashSet<>();
    /**
     * Set by the first load event of a round so onLoaded fires once per load(); it also stops
     * onLoadFailed once anything has loaded.
     */
    private boolean mLoadedCalled;

    MGBaseAd(Activity activity, String blockId, int platformType, String eventType) {
        mActivity = activity;
        mBlockId = blockId;
        mPlatformType = platformType;
        mEventType = eventType;
        AdBus.getInstance().register(platformType, sDispatcher);
    }

    /** Starts the platform's own request: preload or load, as its type names it. */
    protected abstract void request(P platform);

    /** Hands the platform what its type needs from the ad object before it loads. */
    protected void setUp(P platform, Advertisers advertisers) {
    }

    protected abstract void onLoaded(Object params);

    protected abstract void onLoadFailed(int code, String msg);

    protected abstract void onShow(Object params);

    protected abstract void onShowFailed(int code, String msg);

    protected abstract void onClick(Object params);

    protected abstract void onClose(Object params);

    /** Events of one type only, such as a reward (32) or a splash tick (64). */
    protected void onOtherEvent(AdEvent event) {
    }

    public void load() {
        // Reset before the request, so a round after an earlier success can again call onLoaded or
        // onLoadFailed.
        mLoadedCalled = false;
        // The query carries the app key, the block id and the type number, for example adType=7
        // for a banner.
        String url = Uri.parse(ValretixAdsConfig.CONFIG_HOST + ValretixAdsConfig.AGGR_API).buildUpon()
                .appendQueryParameter("appKey", ReportClient.sConstant.getAppKey())
                .appendQueryParameter("blockId", mBlockId)
                .appendQueryParameter("adType", String.valueOf(mPlatformType))
                .build().toString();
        // The Callback runs on the request's background thread, so both outcomes are posted to the
        // main thread.
        new Request.Builder().url(url).build().send(new Callback() {
            @Override
            public void onFailure(Exception error) {
                sMainHandler.post(() -> onLoadFailed(5006, "aggregation config request failed: " + error.getMessage()));
            }

            @Override
            public void onResponse(Response response) {
                final int code = response.getCode();
                // Read here because the response is closed once onResponse returns; only the code
                // and text are posted on.
                final String body = response.getBody();
                sMainHandler.post(() -> onConfig(code, body));
            }
        });
    }

    /** True while a loaded platform waits to be shown. */
    public boolean isValid() {
        return !mReady.isEmpty();
    }

    private void onConfig(int code, String body) {
        // Any status but 200 fails with 3004 and the body is not parsed.
        if (code != 200) {
            onLoadFailed(3004, "HTTP response error. --- " + code);
            return;
        }
        JSONArray entries;
        try {
            // String.valueOf turns a null body into "null", which is not a JSON object, so an
            // unreadable body ends in 500501.
            JSONObject json = new JSONObject(String.valueOf(body));
            // A missing ret reads as 0 and counts as success.
            if (json.optInt("ret") != 0) {
                CheckPlugin.get().reportConfigError("异常", json.optInt("ret"), mPlatformType);
                onLoadFailed(5006, "service code is " + json.optInt("ret"));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            // Missing data or platforms leaves entries null; the loop then runs zero times and the
            // load fails with 5011.
            entries = data == null ? null : data.optJSONArray("platforms");
        } catch (JSONException e) {
            onLoadFailed(500501, "config format of json is invalid.");
            return;
        }
        CheckPlugin.get().reportPackageNames(entries);
        Map<String, String> channels = channelClasses(mEventType);
        List<PlatformOwner> created = new ArrayList<>();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            Advertisers advertisers = new Advertisers(entries.optJSONObject(i));
            // A name no factory registered maps to null, which create() returns as null, so that
            // entry is skipped.
            P platform = create(channels.get(advertisers.getName()));
            if (platform == null || !platform.isSupported() || !platform.isSDKInclude()) {
                LogUtil.w(TAG, "skip platform " + advertisers.getName() + " of block " + mBlockId);
                continue;
            }
            // The platform gets its keys and ids first, then the activity, then the subclass's
            // setUp.
            platform.init(advertisers.getAppKey(), advertisers.getAppSecret(), mBlockId,
                    advertisers.getThirdPartyBlockId(), advertisers.getPriority(),
                    advertisers.isPriority(), advertisers.isShare());
            platform.setContext(mActivity);
            setUp(platform, advertisers);
            created.add(new PlatformOwner(platform, advertisers));
        }
        if (created.isEmpty()) {
            onLoadFailed(5011, "no usable platform in the config of block " + mBlockId);
            return;
        }
        // Cleared only when this round has platforms, so an earlier round's waiting platforms no
        // longer count toward the all-failed check.
        mWaiting.clear();
        // All platforms are registered in both maps and the waiting set before any starts: an
        // event for a platform not yet in sOwners would be dropped, and an early failure could
        // empty mWaiting and report onLoadFailed while others still load.
        for (PlatformOwner owner : created) {
            mOwners.put(owner.getPlatform(), owner);
            mWaiting.add(owner);
            sOwners.put(owner.getPlatform(), this);
        }
        for (PlatformOwner owner : created) {
            start((P) owner.getPlatform());
        }
    }

    private void start(final P platform) {
        // Success is posted to the main thread before the request starts. When
        // checkBeforePreload() is false nothing is requested and the platform stays in mWaiting,
        // so it neither loads nor counts as failed.
        platform.initThirdPartySDK(new InitCallback() {
            @Override
            public void onSuccess() {
                sMainHandler.post(() -> {
                    if (platform.checkBeforePreload()) {
                        platform.resetRequestTime();
                        // Event 128 goes through the bus before the request and reaches
                        // onOtherEvent.
                        AdBus.getInstance().onEvent(AdEvent.obtain(platform, 128));
                        request(platform);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // An init error is raised through the platform as 4098, which onPlatformEvent
                // counts as a load failure.
                platform.callEventToPlatform(4098, code, msg, null);
            }
        });
    }

    private void onPlatformEvent(AdEvent event) {
        PlatformOwner owner = mOwners.get(event.getPlatform());
        if (owner == null) {
            return;
        }
        switch (event.getWhat()) {
            case 2:
                // Example: A, B and C start; B loads first and onLoaded gets B's params, C loading
                // later only joins mReady, and A failing afterwards reports nothing.
                mWaiting.remove(owner);
                mReady.add(owner);
                if (!mLoadedCalled) {
                    mLoadedCalled = true;
                    onLoaded(event.getParams());
                }
                break;
            case 4097:
            case 4098:
                // Only the last waiting platform to fail reports, with its own code and message,
                // and only if nothing loaded: with A and B waiting, A failing leaves {B}, then B
                // failing calls onLoadFailed. remove() returning false keeps a repeated failure
                // from counting twice.
                if (mWaiting.remove(owner) && mWaiting.isEmpty() && !mLoadedCalled) {
                    onLoadFailed(event.getCode(), event.getMsg());
                }
                break;
            case 4:
                onShow(event.getParams());
                break;
            case 8:
                onClick(event.getParams());
                break;
            case 16:
                onClose(event.getParams());
                break;
            case 4099:
                onShowFailed(event.getCode(), event.getMsg());
                break;
            default:
                // Everything else, such as 128, goes to the subclass.
                onOtherEvent(event);
                break;
        }
    }

    /**
     * Takes the ready platform that the strategy picks; when none is ready, the show fails with
     * 2001 "no <kind> ad is loaded" and null is returned.
     */
    protected P takeReady(String kind) {
        if (mReady.isEmpty()) {
            onShowFailed(2001, "no " + kind + " ad is loaded");
            return null;
        }
        // PriorityStrategy picks among the ready platforms; the pick is removed so it is handed
        // out once.
        PlatformOwner owner = mStrategy.choose(mReady);
        mReady.remove(owner);
        return (P) owner.getPlatform();
    }

    /** Destroys every platform of this ad object; no event reaches it after this. */
    public void destroy() {
        // Removes from sOwners, not from the mOwners being iterated, and clears the local
        // collections only after the loop.
        for (BasicPlatform platform : mOwners.keySet()) {
            sOwners.remove(platform);
            platform.destroy();
        }
        mOwners.clear();
        mReady.clear();
        mWaiting.clear();
    }

    /** Channel key to platform class, from every channel factory that loads. */
    private static Map<String, String> channelClasses(String eventType) {
        Map<String, String> channels = new HashMap<>();
        // Each name from sPlatformNames, split on SPAN, names a factory class, e.g. "Foo" gives
        // com.valretix.factory.FooChannelFactory, whose static injectTo(eventType, channels) adds
        // its entries; a factory that fails to load or invoke is logged and skipped.
        for (String name : com.valretix.dynamic.ChannelInfo.sPlatformNames.split(PlatformConfigs.SPAN)) {
            try {
                Class.forName("com.valretix.factory." + name + "ChannelFactory")
                        .getMethod("injectTo", String.class, Map.class)
                        .invoke(null, eventType, channels);
            } catch (Exception e) {
                LogUtil.w(TAG, "no channel factory for " + name);
            }
        }
        return channels;
    }

    private P create(String className) {
        if (className == null) {
            return null;
        }
        try {
            // Needs a no-arg constructor; LinkageError is caught too, so a platform class whose
            // dependencies cannot be linked is skipped instead of ending the load.
            return (P) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            LogUtil.w(TAG, "can't load platform class " + className + ": " + e);
            return null;
        }
    }
}
