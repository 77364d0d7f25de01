/*
 * Adapts the shared ad-block base to reward video, registered as type 1 under the event name
 * "Video". request preloads a platform, and each on* hook passes its event one-to-one to the app's
 * VideoCallback. show() takes a ready platform and plays it behind the mShowing flag. onOtherEvent
 * turns event 32 into the reward callback and clears the flag on 8193.
 */
package com.valretix.openapi;

import android.app.Activity;

import com.valretix.core.bus.AdEvent;
import com.valretix.platform.video.BaseVideoPlatform;

/**
 * A reward video block. show() plays the loaded video of the first platform by priority; one
 * video plays at a time, until its platform ends the show (event 8193).
 */
public class MGVideoAd extends MGBaseAd<BaseVideoPlatform> {

    private final VideoCallback mCallback;
    /**
     * Cleared only by event 8193, which BaseVideoPlatform.callShowFailedAndUnlock sends; onClose
     * leaves it set.
     */
    private boolean mShowing;

    MGVideoAd(Activity activity, String blockId, VideoCallback callback) {
        super(activity, blockId, 1, "Video");
        mCallback = callback;
    }

    public void show() {
        if (mShowing) {
            // Code 2001 means the request was refused, not that the playing video failed.
            mCallback.onPlayFailed(2001, "another video is playing");
            return;
        }
        BaseVideoPlatform platform = takeReady("video");
        // Nothing to play: mShowing stays false, so a later show() can try again.
        if (platform == null) {
            return;
        }
        // Set before platform.show() so a second show() during the play is refused at once.
        mShowing = true;
        platform.show();
    }

    @Override
    protected void request(BaseVideoPlatform platform) {
        platform.preload();
    }

    @Override
    protected void onLoaded(Object params) {
        mCallback.onLoaded();
    }

    @Override
    protected void onLoadFailed(int code, String msg) {
        mCallback.onLoadedFailed(code, msg);
    }

    @Override
    protected void onShow(Object params) {
        mCallback.onPlay();
    }

    @Override
    protected void onShowFailed(int code, String msg) {
        mCallback.onPlayFailed(code, msg);
    }

    @Override
    protected void onClick(Object params) {
        mCallback.onClick();
    }

    @Override
    protected void onClose(Object params) {
        mCallback.onClose();
    }

    @Override
    protected void onOtherEvent(AdEvent event) {
        if (event.getWhat() == 32) {
            // Event 32 carries the Boolean that BaseVideoPlatform.callReward passes.
            mCallback.onReward((Boolean) event.getParams());
        } else if (event.getWhat() == 8193) {
            mShowing = false;
        }
    }

    public interface VideoCallback {
        void onLoaded();

        void onLoadedFailed(int code, String message);

        void onPlay();

        void onPlayFailed(int code, String message);

        void onClick();

        void onReward(boolean reward);

        void onClose();
    }
}
