/*
 * Builds the video phase of the ADX video activity as one black full-size FrameLayout added to the
 * given container. The layer holds the player, the close control in the top-right corner and the
 * action button at the bottom centre. Each user action and player outcome goes to the one
 * VideoEventCallback, and the activity decides what follows. The path is set when the layer is
 * built, but nothing plays until start is called. show and hide only change visibility, so the
 * caller must pause the video itself when it hides this layer. The layer is added to the container
 * and never removed by this class; destroy only releases the player.
 */
package com.valretix.room.valretix.platform.video;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.valretix.commom.utils.DensityUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.room.valretix.adx.plan.AdxVideoPlan;

/**
 * The video phase of the ADX video activity: a VideoView playing the plan's downloaded video,
 * a close control "X" (skips the video) and an action button with the plan's action text. The
 * player's completion ends the video with onVideoComplete; a playback error skips it like the
 * close control.
 */
public class VideoPlayProxy {

    private static final String TAG = "ValretixAds_VideoPlayProxy";

    private final FrameLayout mRoot;
    private final VideoView mVideoView;

    /**
     * The plan must already hold a local video path and an action text, because both are read
     * here, once.
     */
    public VideoPlayProxy(Activity activity, ViewGroup container, AdxVideoPlan plan, final VideoEventCallback callback) {
        mRoot = new FrameLayout(activity);
        mRoot.setBackgroundColor(Color.BLACK);
        container.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mVideoView = new VideoView(activity);
        // Setting the path only prepares the source; nothing plays until start().
        mVideoView.setVideoPath(plan.getVideoPath());
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onVideoComplete();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener. A failed video therefore ends in onVideoClose only, never in
        // onVideoComplete.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.w(TAG, "video can't play: what=" + what + ", extra=" + extra);
                callback.onVideoClose();
                return true;
            }
        });
        // Full width, natural height and centred, so a video shorter than the screen sits on the
        // black background.
        mRoot.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Eight dp in pixels, shared by the close control, the action button's margins and its
        // padding.
        int margin = DensityUtil.dip2px(activity, 8);
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setGravity(Gravity.CENTER);
        int size = DensityUtil.dip2px(activity, 28);
        // A 28 dp square pinned to the top-right corner, 8 dp in from each edge.
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        closeLp.setMargins(margin, margin, margin, margin);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onVideoClose();
            }
        });
        mRoot.addView(close, closeLp);

        TextView action = new TextView(activity);
        action.setText(plan.getActionText());
        action.setTextColor(Color.WHITE);
        action.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        action.setGravity(Gravity.CENTER);
        // The action button is 40 dp high and as wide as its text, centred at the bottom.
        FrameLayout.LayoutParams actionLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(activity, 40), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The bottom margin is three times the base (24 dp), keeping the button above the screen
        // edge.
        actionLp.setMargins(margin, margin, margin, margin * 3);
        // Side padding of 24 dp widens the button beyond its text; there is no vertical padding,
        // because the height is fixed.
        action.setPadding(margin * 3, 0, margin * 3, 0);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDownloadButtonClick();
            }
        });
        mRoot.addView(action, actionLp);
    }

    /** Plays from where the video stopped. */
    public void start() {
        // After pause the VideoView keeps its position, so this resumes rather than restarts.
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mRoot.setVisibility(View.GONE);
    }

    /**
     * Releases the player; the views stay in the container, so call this last, once the activity
     * is done with the layer.
     */
    public void destroy() {
        mVideoView.stopPlayback();
    }

    public interface VideoEventCallback {

        /** The close control (or a playback error) ended the video before its end. */
        void onVideoClose();

        /** The video played to its end. */
        void onVideoComplete();

        void onDownloadButtonClick();
    }
}
