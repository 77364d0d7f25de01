/*
 * Manages video ads for one app key. Every block id loads through a single shared media, stored
 * under the first block id ever passed to load. Block ids waiting on a load are kept in a set and
 * each receives event 1 on success or event 2 on failure. show launches AdxVideoActivity with the
 * cached plan and a parcelable proxy. The proxy finds this manager again by app key and forwards
 * playback events to the listener of the block shown last.
 */
package com.valretix.room.valretix.adx.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valretix.commom.utils.LogUtil;
import com.valretix.room.valretix.adx.base.AdxEventListener;
import com.valretix.room.valretix.adx.base.AdxManager;
import com.valretix.room.valretix.adx.media.AdxVideoMedia;
import com.valretix.room.valretix.adx.plan.AdxVideoPlan;
import com.valretix.room.valretix.platform.video.AdxVideoActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdxVideoManager extends AdxManager<AdxVideoMedia, Activity, Object> {

    /**
     * Block ids that called load since the last result. Every access locks the set itself.
     */
    private Set<String> requestId = new HashSet<>();
    /**
     * Written only by show, so before the first show getCurListener() looks up a null key.
     */
    private String curUsingBlockId;
    private AdxEventListenerProxy mListenerProxy;
    /**
     * The first block id passed to load. Medias for all blocks are created and found under this
     * key.
     */
    private String stubId;

    public AdxVideoManager(String appKey) {
        super(appKey);
        // The proxy keeps only the app key, so it can be written to a Parcel.
        mListenerProxy = new AdxEventListenerProxy(appKey);
    }

    public AdxEventListener getCurListener() {
        return mEventListeners.get(curUsingBlockId);
    }

    @Override
    public void load(String mediaBlockId) {
        // 所有广告位共用第一次请求的广告位加载的媒体
        if (TextUtils.isEmpty(stubId)) {
            synchronized (this) {
                // The inner check keeps the first caller's id when two first loads race.
                if (TextUtils.isEmpty(stubId)) {
                    stubId = mediaBlockId;
                }
            }
        }

        // The id is recorded before super.load so the load callbacks can notify it. For example,
        // load("A") then load("B") leaves stubId "A" and the set {A, B}. Both calls load "A", and
        // on success the listeners of A and B each get event 1.
        synchronized (requestId) {
            requestId.add(mediaBlockId);
        }
        super.load(stubId);
    }

    @Override
    protected AdxVideoMedia newMedia(String mediaBlockId) {
        return new AdxVideoMedia(mediaBlockId, mAppKey);
    }

    @Override
    protected void onLoad(String mediaBlockId) {
        LogUtil.d(TAG, "onLoad: ");

        // The set is copied and cleared under the lock, and listeners are called outside it. Each
        // pending id is notified once, and a listener may call load again without blocking.
        List<String> pendingId = new ArrayList<>();
        synchronized (requestId) {
            pendingId.addAll(requestId);
            requestId.clear();
        }

        for (String id : pendingId) {
            AdxEventListener listener = mEventListeners.get(id);
            if (listener != null) {
                listener.onEvent(1, null);
            }
        }
    }

    @Override
    protected void onLoadFailed(String mediaBlockId, int code, String message) {
        LogUtil.d(TAG, "onLoadFailed: " + code + "  " + message);
        List<String> pendingId = new ArrayList<>();
        synchronized (requestId) {
            pendingId.addAll(requestId);
            requestId.clear();
        }

        for (String id : pendingId) {
            AdxEventListener listener = mEventListeners.get(id);
            if (listener != null) {
                // The message joins the code and the text with a space: code 3 and "timeout" give
                // "3 timeout".
                listener.onEvent(2, code + " " + message);
            }
        }
    }

    @Override
    public void show(String mediaBlockId, Activity activity, Object extraData) {
        // The media is looked up under stubId whatever block is shown. If nothing was loaded, no
        // media is found and the block's listener gets event 5.
        AdxVideoMedia media = mMedias.get(stubId);
        AdxEventListener listener = mEventListeners.get(mediaBlockId);
        if (media == null) {
            LogUtil.d(TAG, "didn't has media for " + mediaBlockId + " but call show.");
            if (listener != null) {
                listener.onEvent(5, "didn't has media for " + mediaBlockId + " but call show.");
            }
            return;
        }

        AdxVideoPlan plan = media.getCachePlan();
        // No ready plan means event 5 and no activity launch.
        if (plan == null) {
            LogUtil.d(TAG, "didn't has cache for " + mediaBlockId + " but call show.");
            if (listener != null) {
                listener.onEvent(5, "didn't has cache for " + mediaBlockId + "but call show.");
            }
            return;
        }

        // This is set before the activity starts, so proxy events go to this block's listener. A
        // later show for another block redirects them.
        curUsingBlockId = mediaBlockId;
        Intent intent = new Intent(activity, AdxVideoActivity.class);
        intent.putExtra(AdxVideoActivity.KEY_FOR_PLAN, plan);
        intent.putExtra(AdxVideoActivity.KEY_FOR_LISTENER, mListenerProxy);
        intent.putExtra(AdxVideoActivity.KEY_FOR_MEDIA_BLOCK_ID, curUsingBlockId);
        activity.startActivity(intent);
    }

    /**
     * 跨进程传递给播放页的事件代理，转发给当前正在展示的广告位监听
     */
    public static class AdxEventListenerProxy implements Parcelable, AdxEventListener {

        private String appkey;
        /**
         * Not parceled. It is resolved on the first event through AdxManager.getVideoManager, so a
         * proxy rebuilt from a Parcel can still reach the manager.
         */
        AdxVideoManager manager;
        public AdxEventListenerProxy(String appKey) {
            appkey = appKey;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onEvent(int event, Object extraData) {
            LogUtil.d("AdxVideoManager", "onEvent: " + event);
            if (manager == null) {
                manager = AdxManager.getVideoManager(appkey);
            }
            AdxEventListener listener = manager.getCurListener();
            // Events 3, 4 and 7 are forwarded with null data, and 6 with its data. Event 5 is
            // forwarded with its data and then falls into case 3, so the listener also receives
            // event 3 with null. Other events, or a missing listener, deliver nothing.
            switch (event) {
                case 5:
                    if (listener != null) {
                        listener.onEvent(5, extraData);
                    }
                case 3:
                    if (listener == null) {
                        return;
                    }
                    event = 3;
                    break;
                case 4:
                    if (listener == null) {
                        return;
                    }
                    event = 4;
                    break;
                case 6:
                    if (listener != null) {
                        listener.onEvent(6, extraData);
                    }
                    return;
                case 7:
                    if (listener == null) {
                        return;
                    }
                    event = 7;
                    break;
                default:
                    return;
            }

            listener.onEvent(event, null);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the app key is written; createFromParcel reads it back into a new proxy.
            dest.writeString(appkey);
        }

        public static final Parcelable.Creator<AdxEventListenerProxy> CREATOR = new Parcelable.Creator<AdxEventListenerProxy>() {

            // readFromParcel and createArray back createFromParcel and newArray.
            public AdxEventListenerProxy readFromParcel(Parcel source) {
                return new AdxEventListenerProxy(source.readString());
            }

            public AdxEventListenerProxy[] createArray(int size) {
                return new AdxEventListenerProxy[size];
            }

            @Override
            public AdxEventListenerProxy createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public AdxEventListenerProxy[] newArray(int size) {
                return createArray(size);
            }
        };


    }
}
