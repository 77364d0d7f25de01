/*
 * Runs a full-screen video ad inside one activity: the video plays first, then the activity
 * switches to a landing page, and an in-app browser can be shown over both. onCreate reads the
 * plan, listener and block id from the Intent, builds every view in one black FrameLayout, reports
 * the display and starts playback. After that, callbacks from the video, the landing page, the
 * click jumper and the browser drive every transition. Those callbacks share two flags.
 * isOpenVideo decides whether back, resume and a return from the browser go to the video or to the
 * landing page. isReward is passed to the listener when close() runs. The listener receives the
 * numeric event types that ValretixVideo.onEvent translates.
 */
package com.valretix.room.valretix.platform.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valretix.adx.utils.JumpHelper;
import com.valretix.commom.utils.LogUtil;
import com.valretix.room.valretix.adx.base.AdxEventListener;
import com.valretix.room.valretix.adx.plan.AdxVideoPlan;
import com.valretix.room.valretix.download.ApkDownloadInfo;
import com.valretix.room.valretix.utils.ADXReporter;
import com.valretix.room.valretix.utils.ClickJumper;

/**
 * Adx视频专用Acitivty
 * <p> 按顺序展示整个视频广告 视频、落地页
 *
 */
public class AdxVideoActivity extends Activity {
    private static final String TAG = "ValretixAds_AdxVideoActivity";

    // external info keys
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_BLOCK_ID = "extra_block_id";

    // view
    private VideoPlayProxy mVideoPlayProxy;
    private VideoPlayProxy.VideoEventCallback mVideoCallback;
    private VideoLandingViewProxy mLandingViewProxy;
    private VideoLandingViewProxy.LandingViewCallback mLandingPageCallback;
    private ClickJumper.JumpCallback mJumpCallback;

    private BrowserViewProxy mBrowser;
    private BrowserViewProxy.BrowserViewCallback mBrowserCallback;

    // external primary info
    private String mStubMediaBlockId = "";
    /**
     * Set only by checkParams and read by almost every later step, so the views and reports all
     * depend on it.
     */
    private AdxVideoPlan mPlan = null;
    private AdxEventListener mListener = null;

    // state
    private boolean isOpenVideo = false;
    /**
     * Set when the video completes or the ad is clicked; read only in close().
     */
    private boolean isReward = false;
    private boolean isHtmlTemplateValid = true;

    // intent extra keys
    public static final String KEY_FOR_PLAN = "video_plan";
    public static final String KEY_FOR_MEDIA_BLOCK_ID = "mediaBlockId";
    public static final String KEY_FOR_LISTENER = "adx_listener";

    /**
     * Returns false only when reading an extra throws, for example when the plan extra has another
     * type. A missing extra just leaves its field null and the method still returns true.
     */
    private boolean checkParams() {
        try {

            mPlan = (AdxVideoPlan) getIntent().getSerializableExtra(KEY_FOR_PLAN);
            mListener = getIntent().getParcelableExtra(KEY_FOR_LISTENER);
            mStubMediaBlockId = getIntent().getStringExtra(KEY_FOR_MEDIA_BLOCK_ID);
            if (mListener == null) {
                LogUtil.d(TAG, "checkParams: xxxxxxxxxxx");
            }
            return true;
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Ends the ad. The "08" report goes out only when a reward was earned. Event 6, carrying
     * isReward, is sent before event 7 because ValretixVideo stores the flag on 6 and uses and
     * resets it on 7.
     */
    private void close() {
        if (isReward) {
            ADXReporter.report(mPlan, mStubMediaBlockId, "08");
        }
        if (mListener != null) {
            mListener.onEvent(6, isReward);
            mListener.onEvent(7, null);
        }
        finish();
    }

    /**
     * Views are added to the FrameLayout in creation order. The browser proxy is built only when
     * the plan's jump type is the inner-browser type; otherwise mBrowser stays null, and
     * openLandingPage checks for that.
     */
    private void initViews() {
        FrameLayout root = new FrameLayout(this);
        root.setFocusable(true);
        root.requestFocus(View.FOCUS_DOWN);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);

        // video
        mVideoCallback = new VideoPlayHandler();
        mVideoPlayProxy = new VideoPlayProxy(this, root, mPlan, mVideoCallback);

        //landing page
        mLandingPageCallback = new LandingPageHandler();
        mLandingViewProxy = new VideoLandingViewProxy(this, root, mLandingPageCallback);

        // jump callback for click action
        mJumpCallback = new JumpHandler();

        // inner browser
        if (mPlan.getJumpType() == JumpHelper.JUMP_INNER_BROWSER) {
            mBrowserCallback = new BrowserBackHandler();
            mBrowser = new BrowserViewProxy(this, root, mPlan.getTargetUrl(), mBrowserCallback);
        }
    }

    /**
     * Shared by the video's download button and the landing page's download control. It reports
     * "06" and copies the plan's URL, package, jump type, name, deep link and MD5 into an
     * ApkDownloadInfo for ClickJumper.
     */
    private void onAdClick() {
        ADXReporter.report(mPlan, mStubMediaBlockId, "06");
        ApkDownloadInfo info = new ApkDownloadInfo();
        info.url = mPlan.getTargetUrl();
        info.packageName = mPlan.getPackageName();
        info.jumpType = mPlan.getJumpType();
        info.title = mPlan.getAdName();
        info.deepLink = mPlan.getDeepLink();
        info.md5 = mPlan.getApkMd5();
        // A click earns the reward just as finishing the video does, so a later close reports "08"
        // and sends true with event 6.
        isReward = true;
        // 回调点击事件
        if (mListener != null) {
            mListener.onEvent(3, null);
        }
        // 根据点击行为的不同进行跳转
        ClickJumper.jump(this, mPlan, info, mJumpCallback);
    }

    @SuppressLint("AddJavascriptInterface")
    private void openLandingPage() {
        // Cleared first so that back presses and onResume stop treating the video as the active
        // phase.
        isOpenVideo = false;
        mVideoPlayProxy.pause();
        // A local landing file takes priority over the target URL. If loading throws, the video is
        // never hidden and the ad ends through close().
        try {
            if (!TextUtils.isEmpty(mPlan.getLocalLandingFilePath())) {
                LogUtil.d(TAG, "open local landing page: " + mPlan.getLocalLandingFilePath());
                mLandingViewProxy.loadHtmlFromLocal(mPlan.getLocalLandingFilePath());
            } else {
                LogUtil.d(TAG, "open external landing page: " + mPlan.getTargetUrl());
                mLandingViewProxy.loadHtmlCode(mPlan.getTargetUrl());
            }
            mVideoPlayProxy.hide();
            if (mBrowser != null) {
                mBrowser.hide();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "landing page can't open, " + e.getMessage());
            close();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the video is playing. Otherwise it ends the ad through close(), as
        // the landing page's close control does.
        if (!isOpenVideo) {
            close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查初始化参数
        if (!checkParams()) {
            // Reports show failure when parameters can't be read. The activity then stops setting
            // up views and finishes.
            if (mListener != null) {
                mListener.onEvent(5, "params for AdxVideo invalid.");
            }
            finish();
            return;
        }

        // This must run before setContentView, which initViews calls; Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 视频界面的初始化
        initViews();

        // 上报视频展现行为
        ADXReporter.report(mPlan, mStubMediaBlockId, "05");
        // Event 4 follows the "05" display report, and ValretixVideo maps it to its show event.
        if (mListener != null) {
            mListener.onEvent(4, null);
        }

        //开始播放视频
        playVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early on invalid params.
        if (mVideoPlayProxy != null) {
            mVideoPlayProxy.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause: ");
        mVideoPlayProxy.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume:");
        // Playback restarts only if the video phase was active; once openLandingPage has run, the
        // video stays paused.
        if (isOpenVideo) {
            playVideo();
        }
    }

    /**
     * 播放视频内容
     */
    public void playVideo() {
        // Also called after the jump dialog closes and on resume. It hides the landing page so
        // that the video shows, and it sets isOpenVideo, which makes back presses ignored.
        LogUtil.d(TAG, "playVideo--->");
        mVideoPlayProxy.start();
        mLandingViewProxy.hide();
        isOpenVideo = true;
    }

    /**
     * 落地页控制回调
     */
    private class LandingPageHandler implements VideoLandingViewProxy.LandingViewCallback {

        @Override
        public void onCloseViewClick() {
            LogUtil.d(TAG, "onCloseViewClick: ");
            close();
        }

        @Override
        public void onDownloadViewClick() {
            LogUtil.d(TAG, "onDownloadViewClick: ");
            onAdClick();
        }

    }

    /**
     * 视频控制回调
     */
    private class VideoPlayHandler implements VideoPlayProxy.VideoEventCallback {

        /**
         * Closing the video early reports "07" and moves to the landing page without setting
         * isReward.
         */
        @Override
        public void onVideoClose() {
            LogUtil.d(TAG, "onVideoClose: ");
            ADXReporter.report(mPlan, mStubMediaBlockId, "07");
            openLandingPage();
        }

        /**
         * Finishing the video earns the reward before the landing page opens.
         */
        @Override
        public void onVideoComplete() {
            LogUtil.d(TAG, "onVideoComplete: ");
            isReward = true;
            openLandingPage();
        }

        @Override
        public void onDownloadButtonClick() {
            LogUtil.d(TAG, "onDownloadButtonClick: ");
            onAdClick();
        }

    }


    /**
     * Reacts to the way ClickJumper handled a click. A deep link, Google Play or the system
     * browser ends the ad. The dialog pauses playback and resumes it when closed. The inner
     * browser is shown over the hidden video and landing page.
     */
    private class JumpHandler implements ClickJumper.JumpCallback {

        @Override
        public void onJumpDialogClose() {
            LogUtil.d(TAG, "onJumpDialogClose: ");
            playVideo();
        }

        @Override
        public void onJumpDeepLink() {
            LogUtil.d(TAG, "onJumpDeepLink: ");
            /*If it's a deep jump, close the video advertisement*/
            close();
        }

        @Override
        public void onJumpInternalWebBrowser() {
            LogUtil.d(TAG, "onJumpInternalWebBrowser: ");
            // isOpenVideo is left unchanged so that BrowserBackHandler can tell whether to return
            // to the video or to the landing page.
            mVideoPlayProxy.pause();
            mVideoPlayProxy.hide();
            mLandingViewProxy.hide();
            mBrowser.load(mPlan.getTargetUrl());
            mBrowser.show();
        }

        @Override
        public void onJumpToGooglePlay() {
            LogUtil.d(TAG, "onJumpToGooglePlay: ");
            close();
        }

        @Override
        public void onJumpSystemWebBrowser() {
            LogUtil.d(TAG, "onJumpSystemWebBrowser: ");
            close();
        }

        @Override
        public void onJumpDialogOpen() {
            LogUtil.d(TAG, "onJumpDialogOpen: ");
            mVideoPlayProxy.pause();
        }

        @Override
        public void onInvokeDownloadApk() {
            LogUtil.d(TAG, "onInvokeDownloadApk: ");
        }

    }

    /**
     * Returns from the inner browser to whichever phase was active: the video is shown and
     * restarted, otherwise the landing page is loaded again through openLandingPage.
     */
    private class BrowserBackHandler implements BrowserViewProxy.BrowserViewCallback {

        @Override
        public void onBack() {
            LogUtil.d(TAG, "back from inner browser ");
            mBrowser.hide();
            if (isOpenVideo) {
                mVideoPlayProxy.show();
                mVideoPlayProxy.start();
            } else {
                openLandingPage();
            }
        }

    }

}
