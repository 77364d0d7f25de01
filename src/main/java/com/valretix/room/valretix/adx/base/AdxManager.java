/*
 * Keeps one ADX manager per media type in a static map; each manager holds one AdxMedia per block
 * id. getVideoManager returns the type-1 manager, an AdxVideoManager, which is created under a
 * lock on that map. load creates the block's media lazily and forwards its success or failure to
 * the subclass's onLoad or onLoadFailed, together with the block id. Showing without params
 * delegates with null params, and event listeners are stored per block id for subclasses to use.
 */
package com.valretix.room.valretix.adx.base;

import android.content.Context;

import com.valretix.room.valretix.adx.manager.AdxVideoManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class AdxManager<Media extends AdxMedia, ContextForShow extends Context, ParamsForShow> {
    protected String TAG = "";
    protected String mAppKey = "";
    protected Map<String, Media> mMedias = new HashMap<>();

    /**
     * Keyed by media type; createManager can build only type 1, and any other type yields null.
     */
    private static Map<Integer, AdxManager> sAllManager = new HashMap<>();

    protected Map<String, AdxEventListener> mEventListeners = new HashMap<>();

    private WeakReference<ContextForShow> mContextForShow;

    private static AdxManager createManager (int adxMediaType, String appKey) {
        AdxManager manager = null;
        switch (adxMediaType) {
            case 1:
                manager = new AdxVideoManager(appKey);
                break;
        }

        return manager;
    }

    /**
     * For the video manager, the first call's appKey builds the instance; later calls return that
     * same instance and ignore their own appKey.
     */
    private static AdxManager getChildManager(int adxMediaType, String appKey) {
        synchronized (sAllManager) {
            if (!sAllManager.containsKey(1)) {
                sAllManager.put(adxMediaType, createManager(adxMediaType, appKey));
            }
        }

        return sAllManager.get(adxMediaType);
    }

    public static AdxVideoManager getVideoManager(String appKey) {
        return (AdxVideoManager) getChildManager(1, appKey);
    }

    protected AdxManager(String appKey){
        TAG = "ValretixAds_" + getClass().getSimpleName();
        this.mAppKey = appKey;

        // init() runs from the base constructor before the subclass's field initializers, so an
        // override must not rely on the subclass's own fields.
        init();
    }

    protected void init() {

    }

    public void load(final String mediaId) {
        // An unlocked lookup first, then a re-check under this manager's lock, so two callers
        // racing on a new id create only one media.
        Media media = mMedias.get(mediaId);

        if (media == null) {
            synchronized (this) {
                if ((media = mMedias.get(mediaId)) == null) {
                    media = newMedia(mediaId);

                    mMedias.put(mediaId, media);
                }
            }
        }

        // Each load passes a fresh listener that carries the block id back to onLoad or
        // onLoadFailed.
        media.load(new AdxMedia.LoadListener() {
            @Override
            public void onFailed(int code, String msg) {
                onLoadFailed(mediaId, code, msg);
            }

            @Override
            public void onSuccess() {
                onLoad(mediaId);
            }
        });
    }

    protected abstract Media newMedia(String blockId);

    protected abstract void onLoadFailed(String blockId, int code, String msg);
    protected abstract void onLoad(String blockId);

    public void show(String mediaId, ContextForShow context) {
        // A show without params passes null to the subclass.
        show(mediaId, context, null);
    }

    protected abstract void show(String mediaId, ContextForShow context, ParamsForShow params);

    public void setEventListener(String blockId, AdxEventListener eventListener) {
        // One listener per block id; setting another listener replaces the previous one.
        mEventListeners.put(blockId, eventListener);
    }
}
