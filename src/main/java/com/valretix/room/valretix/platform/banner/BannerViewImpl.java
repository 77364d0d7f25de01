/*
 * Runs a rotating banner made of two BannerItemView children inside the outward BannerView: one is
 * visible, and the other is hidden until it holds the next ad. fetchAd posts a config request to a
 * handler on a background thread. The config listener takes the first complete ad entry, reports
 * the successful request, and renders the ad on the UI thread into one of the two items. The first
 * successful render is shown in place and announced through onAdLoaded. Later renders slide the
 * hidden item in over the visible one, after which the two swap roles. Each show, which needs a
 * rendered ad and an attached window, is reported and schedules the next config request five
 * seconds before the refresh interval ends, so loading repeats until destroy.
 */
package com.valretix.room.valretix.platform.banner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.adx.comm.pi.BVI;
import com.valretix.adx.comm.pi.OnRenderListener;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.adx.utils.JumpHelper;
import com.valretix.adx.utils.JumpListener;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.app.WeakHandler;
import com.valretix.core.helper.MainThreadScheduler;

import java.util.ArrayList;
import java.util.List;

public class BannerViewImpl implements BVI, WeakHandler.HandlerCallback {

    private static final String TAG = "ValretixAds_ADX_BannerViewImpl";
    /**
     * 空闲
     */
    private static final int STATUS_IDLE = 0;
    /**
     * 加载配置中
     */
    private static final int STATUS_LOADING = 1;
    /**
     * 加载配置成功
     */
    private static final int STATUS_LOAD_OK = 2;
    /**
     * 加载配置失败
     */
    private static final int STATUS_LOAD_FAILURE = 3;
    /**
     * 广告拉取中
     */
    private static final int STATUS_RENDERING = 10;
    /**
     * 广告拉取成功
     */
    private static final int STATUS_RENDER_OK = 11;
    /**
     * 广告拉取失败
     */
    private static final int STATUS_RENDER_FAILURE = 12;

    /**
     * Built on the looper of the HandlerThread started in the constructor; handleMessage receives
     * its messages, and destroy quits that looper.
     */
    private WeakHandler mAsyncHandler;
    private AnimatorSet mSwitchAnimatorSet;
    private AnimatorSet mScaleOutAnimatorSet;
    private ObjectAnimator mFadeOutAnimator;
    private ObjectAnimator mSlipInAnimator;
    /**
     * 800 ms, used for every part of the page switch.
     */
    private static final long DURATION_TIME_ANIMATOR = 800;
    private static final long TIMEOUT_LOAD_CONFIG = 30 * 1000;

    // 当前的View，不是正在展示就是将会在下一次动画展示
    private BannerItemView mCurrentItemView;
    // 下一个即将需要刷新的View
    private BannerItemView mNextItemView;
    // 让用户感到流畅的时间，在这时间结束，有剩余时间再去请求广告
    private long mRefreshTimeMillisecond;

    /**
     * Set on attach and at the end of a temporary detach, cleared on detach and at the start of
     * one; tryCallShowCallback needs it true.
     */
    private volatile boolean isAttachedToWindow = false;
    /**
     * Set on the first render success and never cleared afterwards in this class.
     */
    private volatile boolean isReadyForShowing = false;

    private Activity mCurrentActivity;
    private String mAppKey;
    private String mBlockId;
    private BannerView mOutwardBannerView;
    private BannerAdListener mOutwardAdListener;

    /**
     * Written from the config listener, render callbacks and the handler thread, hence volatile;
     * fetchAd only checks it for STATUS_LOADING.
     */
    private volatile int mStatus = STATUS_IDLE;
    /**
     * Counts fetchAd calls merged while a load is running; used only in the log text.
     */
    private int adLoadCount = 0;
    /**
     * Time of the previous render success, used to space page switches; it is only set in the
     * refresh branch, so the first refresh sees a huge elapsed time and switches with no delay.
     */
    private long lastRenderSuccessTime = 0;

    /**
     * Taken from the visible item in tryCallShowCallback; the click listener uses it for the
     * report and the jump.
     */
    private AdData mCurrentAdData;
    private AdData.AdInfo mCurrentAdInfo;
    /**
     * 方法名称：BannerViewImpl
     * 功能描述：构造方法
     *
     * @param bannerView
     *         banner容器view
     * @param activity
     *         Activity
     * @param appKey
     *         应用key
     * @param blockId
     *         广告代码位id
     * @param outwardAdListener
     *         回调监听器
     */
    public BannerViewImpl(BannerView bannerView, Activity activity, String appKey, String blockId,
                          final BannerAdListener outwardAdListener) {
        mOutwardBannerView = bannerView;
        mCurrentActivity = activity;
        mAppKey = appKey;
        mBlockId = blockId;
        mOutwardAdListener = outwardAdListener;

        initView(activity);
        // Each instance starts its own thread for config requests.
        HandlerThread handlerThread = new HandlerThread("mg-load-task");
        handlerThread.start();
        mAsyncHandler = new WeakHandler(handlerThread.getLooper(), this);

        mConfigRequestListener = new AdxConfigRequestListener() {

            @Override
            public void onError(int code, String msg) {
                // Only the status changes here: no outward callback is made and no retry is
                // scheduled.
                mStatus = STATUS_LOAD_FAILURE;
                LogUtil.w(TAG, "ValreTix-Adx banner ads config load failed: code = " + code
                        + ", msg = " + msg);
            }

            @Override
            public void onFinished(String result) {
                mStatus = STATUS_LOAD_OK;
                String logMessage = null;
                // Reads the config stored for this block once loading has finished; the result
                // string itself is not parsed.
                final AdData adData = ADXConfigManager.getInstance().getConfigDataByBlockId(mBlockId);
                // The list is created on the first successful load; each load replaces its content.
                if (mAdInfoList == null) {
                    mAdInfoList = new ArrayList<>();
                }
                mAdInfoList.clear();
                if (adData != null && adData.getAdInfos() != null && adData.getAdInfos().size() > 0) {
                    LogUtil.d(TAG, "ValreTix-Adx banner ads config load success!");
                    mAdInfoList.addAll(adData.getAdInfos());
                    // findAdData scans the list just filled, so it only sees this load's entries.
                    AdData.AdInfo adInfo = findAdData();
                    if (adInfo != null) {
                        //广告请求成功
                        AdxReportHelper.report(adInfo, adData.getBlockId(), "02");
                        MainThreadScheduler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mStatus = STATUS_RENDERING;
                                // 为了提高两张 ItemView 的利用率，首次刷新第一张，非首次的话刷新第二张
                                BannerItemView bannerItemView = isFirstLoadSuccess
                                        ? mNextItemView
                                        : mCurrentItemView;
                                // Rendering is posted to the UI thread because it changes view
                                // drawables; the outcome comes back through mRenderListener.
                                bannerItemView.render(adData, mRenderListener);
                            }
                        });
                        // Returning here skips the failure log below.
                        return;
                    } else {
                        logMessage = "ValreTix-Adx banner ads config load failed: ad data info is invalided.";
                    }
                } else {
                    logMessage = "ValreTix-Adx banner ads config load failed: ad data is empty.";
                }
                // Only logged: the status stays STATUS_LOAD_OK and no render or retry follows.
                LogUtil.w(TAG, logMessage);

            }
        };
    }

    /**
     * Ad entries from the last successful config load; null until the first one.
     */
    private List<AdData.AdInfo> mAdInfoList;
    private AdxConfigRequestListener mConfigRequestListener;

    /**
     * Returns the first entry whose basic info, extra info and event tracking are all present; for
     * [null, entry without extra info, complete entry] it returns the third. Returns null when the
     * list is null or empty, or when no entry is complete.
     */
    private AdData.AdInfo findAdData() {
        if (mAdInfoList != null && mAdInfoList.size() > 0) {
            for (AdData.AdInfo adInfo : mAdInfoList) {
                if (adInfo != null && adInfo.getBasicInfo() != null
                        && adInfo.getExtraInfo() != null && adInfo.getEventTraking() != null) {
                    return adInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void fetchAd() {
        LogUtil.i(TAG, "Start to load ad config: " + mBlockId);
        // Every status except loading starts a new request, including the failure and render
        // states; the 50 ms delay goes through the handler, so handleMessage merges it with other
        // pending messages.
        if (mStatus != STATUS_LOADING) {
            // Clearing this makes the next successful render count as a first load: it fills the
            // visible item and calls onAdLoaded again instead of switching pages.
            isFirstLoadSuccess = false;
            mAsyncHandler.sendEmptyMessageDelayed(MSG_REQUEST_AD_CONFIG, 50);
        } else {
            String logMessage;
            // A request made during a load is dropped; isShowing only chooses the log text.
            if (isShowing) {
                logMessage = "ADX banner ads are loaded, please add banner view to your page first.";
            } else {
                adLoadCount++;
                logMessage = "ADX banner ads are loading, merging duplicate requests. " + adLoadCount;
            }
            LogUtil.d(logMessage);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    @Override
    public void onFinishTemporaryDetach() {
        // The end of a temporary detach can be the moment all show conditions are met, so the show
        // callback is tried again.
        isAttachedToWindow = true;
        tryCallShowCallback();
    }

    @Override
    public void onStartTemporaryDetach() {
        isAttachedToWindow = false;
    }

    @Override
    public void onAttachedToWindow() {
        isAttachedToWindow = true;
        // The ad may have rendered before the view was attached; this call lets the show happen
        // now.
        tryCallShowCallback();
    }

    @Override
    public void onDetachedFromWindow() {
        isAttachedToWindow = false;
    }

    @Override
    public void setRefreshInterval(int interval) {
        // Values from 1 to 120 are kept; 0 or less becomes 30 and more than 120 becomes 120. So 0
        // gives 30000 ms, 45 gives 45000 ms and 200 gives 120000 ms. The 1000L keeps the
        // multiplication in long.
        if (interval <= 0) {
            interval = 30;
        } else if (interval > 120) {
            interval = 120;
        }
        mRefreshTimeMillisecond = interval * 1000L;
    }

    @Override
    public void setShowCloseButton(boolean show) {
        // Both items get the setting because either one may be visible after the next switch; when
        // show is false the listener is also removed, so a click on the hidden button does
        // nothing.
        mCurrentItemView.setShowCloseButton(show);
        mNextItemView.setShowCloseButton(show);
        mCurrentItemView.setCloseClickListener(show ? mBannerCloseListener : null);
        mNextItemView.setCloseClickListener(show ? mBannerCloseListener : null);
    }

    private static final int MSG_REQUEST_AD_CONFIG = 1;

    @Override
    public void handleMessage(Message msg) {
        // All pending messages are cleared first, so when several request messages are queued
        // (from fetchAd and from scheduled refreshes), only the one that fires runs and the rest
        // are dropped.
        mAsyncHandler.removeCallbacksAndMessages(null);
        switch (msg.what) {
            case MSG_REQUEST_AD_CONFIG:
                loadNetworkAd();
                break;
            default:
                break;
        }
    }

    private RenderListener mRenderListener = new RenderListener();
    private BannerClickListener mBannerClickListener = null;

    /**
     * 方法名称：initView
     * 功能描述：初始化View
     */
    private void initView(Activity activity) {
        mCurrentItemView = new BannerItemView(activity);
        mNextItemView = new BannerItemView(activity);
        mNextItemView.setVisibility(View.INVISIBLE);
        // mNextItemView is added before mCurrentItemView, so the current item is drawn on top; the
        // next item stays invisible until a switch.
        mOutwardBannerView.addView(mNextItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mOutwardBannerView.addView(mCurrentItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBannerClickListener = new BannerClickListener();
        // The same listener is set on the container and both items, so a tap anywhere reports and
        // opens the ad recorded at the last show.
        mOutwardBannerView.setOnClickListener(mBannerClickListener);
        mCurrentItemView.setOnClickListener(mBannerClickListener);
        mNextItemView.setOnClickListener(mBannerClickListener);
        mBannerCloseListener = new BannerCloseClickListener();
        // Attached from the start; setShowCloseButton(false) later removes it.
        mCurrentItemView.setCloseClickListener(mBannerCloseListener);
        mNextItemView.setCloseClickListener(mBannerCloseListener);
    }

    /**
     * 方法名称：loadNetworkAd
     * 功能描述：网络获取广告的配置
     */
    private void loadNetworkAd() {
        LogUtil.i("开始请求广告>>>");
        // Marked loading before the request, so fetchAd calls made meanwhile are merged rather
        // than repeated.
        mStatus = STATUS_LOADING;
        ADXConfigManager.getInstance()
                .loadAdxConfig(7
                        , mAppKey
                        , mBlockId
                        , TIMEOUT_LOAD_CONFIG
                        , mConfigRequestListener);
    }

    private class RenderListener implements OnRenderListener {

        @Override
        public void onRenderSuccess() {
            // Marks an ad as ready; tryCallShowCallback still waits for window attachment.
            isReadyForShowing = true;
            mStatus = STATUS_RENDER_OK;
            // The first-load path runs once per fetchAd cycle, because fetchAd clears
            // isFirstLoadSuccess and scheduled refreshes do not.
            if (!isFirstLoadSuccess) {
                // 首次请求成功，直接显示
                isFirstLoadSuccess = true;
                MainThreadScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mOutwardAdListener != null) {
                            mOutwardAdListener.onAdLoaded();
                        }
                    }
                });
                tryCallShowCallback();
            } else {
                // 非首次请求成功，则跟动画一起执行展示
                long spendTime = System.currentTimeMillis() - lastRenderSuccessTime;
                lastRenderSuccessTime = System.currentTimeMillis();
                long sleepTime = mRefreshTimeMillisecond > spendTime ? mRefreshTimeMillisecond - spendTime : 0;
                // Posted on the main looper because the switch animates views.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPageSwitching();
                    }
                }, sleepTime);
            }
        }

        @Override
        public void onRenderFailed() {
            mStatus = STATUS_RENDER_FAILURE;
            LogUtil.w(TAG, "ValreTix-Adx banner ads config load success, ad container render failed.");
            // A failed render restarts loading through fetchAd, which also makes the next success
            // count as a first load.
            fetchAd();
        }
    }

    private class BannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reports and jumps with the ad recorded at the last show, not with the item that was
            // clicked.
            AdxReportHelper.report(mCurrentAdInfo, mBlockId, "06");
            JumpHelper.getInstance().jump(mCurrentActivity, mCurrentAdData, mBlockId, new JumpListener() {
                @Override
                public void onBrowserClose() {

                }
            });
            if (mOutwardAdListener != null) {
                mOutwardAdListener.onAdClicked();
            }
        }
    }


    private BannerCloseClickListener mBannerCloseListener;

    private class BannerCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the outward listener is told; this class neither hides nor removes the banner.
            if (mOutwardAdListener != null)
                mOutwardAdListener.onAdClosed();
        }
    }

    private void startPageSwitching() {
        // A switch that is still running is cancelled before a new set is built.
        if (null != mSwitchAnimatorSet && mSwitchAnimatorSet.isRunning()) {
            mSwitchAnimatorSet.cancel();
            mSwitchAnimatorSet = null;
        }
        mSwitchAnimatorSet = new AnimatorSet();
        // The set is assigned before getScaleOutAnimator runs because that method adds its scale
        // animators straight to mSwitchAnimatorSet.
        mSwitchAnimatorSet.playTogether(getSlipInAnimator(), getFadeOutAnimator(), getScaleOutAnimator());
        mSwitchAnimatorSet.setInterpolator(new LinearInterpolator());
        mSwitchAnimatorSet.setDuration(DURATION_TIME_ANIMATOR);
        mSwitchAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                MainThreadScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("动画开始执行...");
                        // bringToFront puts the incoming item above the outgoing one for the
                        // slide.
                        mNextItemView.bringToFront();
                        mNextItemView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.i("动画执行结束...");
                // The item just slid in becomes current at full size and alpha, and the old one is
                // hidden and reset for the next render.
                resetBannerView();
                // Reports the new ad's show and schedules the following request.
                tryCallShowCallback();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mSwitchAnimatorSet.start();
    }

    /**
     * Swaps the two item references; both are restored to scale 1 and alpha 1 so the outgoing item
     * can be reused unchanged.
     */
    private void resetBannerView() {
        BannerItemView itemView = mCurrentItemView;
        mCurrentItemView = mNextItemView;
        mCurrentItemView.setScaleX(1);
        mCurrentItemView.setScaleY(1);
        mCurrentItemView.setAlpha(1);
        mCurrentItemView.setVisibility(View.VISIBLE);
        mNextItemView = itemView;
        mNextItemView.setVisibility(View.INVISIBLE);
        mNextItemView.setScaleX(1);
        mNextItemView.setScaleY(1);
        mNextItemView.setAlpha(1);
    }

    private boolean isFirstLoadSuccess = false;
    private boolean isShowing = false;

    private void tryCallShowCallback() {
        // Reached after the first render, after each switch and on attach, whichever completes the
        // conditions; each call that passes reports one show and queues one more request.
        if (mStatus == STATUS_RENDER_OK && isAttachedToWindow && isReadyForShowing) {
            if (mOutwardAdListener != null) {
                isShowing = true;
                // The show is recorded from the item now visible, so later clicks report and open
                // this ad.
                mCurrentAdData = mCurrentItemView.getAdData();
                mCurrentAdInfo = mCurrentAdData.findAdData();
                AdxReportHelper.report(mCurrentAdInfo, mBlockId, "05");
                MainThreadScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOutwardAdListener.onAdShow();
                    }
                });
                // Requests the next ad 5 s before the interval ends so it has time to load: with
                // 30000 ms, the request fires after 25000 ms.
                long sendMsgTime = mRefreshTimeMillisecond - 5 * 1000;
                mAsyncHandler.sendEmptyMessageDelayed(MSG_REQUEST_AD_CONFIG, sendMsgTime);
            }
        }
    }

    @Override
    public void destroy() {
        // Drops pending requests and quits the handler thread's looper before the references are
        // cleared.
        if (mAsyncHandler != null) {
            mAsyncHandler.removeCallbacksAndMessages(null);
            mAsyncHandler.getLooper().quit();
            mAsyncHandler = null;
        }
        mCurrentActivity = null;
        mOutwardBannerView = null;
        mOutwardAdListener = null;
    }

    /**
     * 方法名称：getFadeOutAnimator
     * 功能描述：获取淡出动画
     *
     * @return 属性动画
     */
    private ObjectAnimator getFadeOutAnimator() {
        if (null != mFadeOutAnimator && mFadeOutAnimator.isRunning()) {
            mFadeOutAnimator.cancel();
            mFadeOutAnimator = null;
        }
        // Fades the outgoing item only to 0.618 alpha; resetBannerView restores it to 1.
        mFadeOutAnimator = ObjectAnimator.ofFloat(mCurrentItemView, "alpha", 1.0f, 0.618f);
        mFadeOutAnimator.setInterpolator(new LinearInterpolator());
        mFadeOutAnimator.setDuration(DURATION_TIME_ANIMATOR);
        return mFadeOutAnimator;
    }

    /**
     * 方法名称：getScaleOutAnimator
     * 功能描述：获取缩小动画
     *
     * @return 属性动画
     */
    private AnimatorSet getScaleOutAnimator() {
        if (null != mScaleOutAnimatorSet && mScaleOutAnimatorSet.isRunning()) {
            mScaleOutAnimatorSet.cancel();
            mScaleOutAnimatorSet = null;
        }
        // Shrinks the outgoing item to 90% on both axes during the switch.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCurrentItemView, "scaleX", 1.0f, 0.9f);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setDuration(DURATION_TIME_ANIMATOR);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCurrentItemView, "scaleY", 1.0f, 0.9f);
        scaleY.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(DURATION_TIME_ANIMATOR);
        mScaleOutAnimatorSet = new AnimatorSet();
        // The scale animators go into mSwitchAnimatorSet, so that set must exist before this is
        // called; startPageSwitching creates it first.
        mSwitchAnimatorSet.playTogether(scaleX, scaleY);
        mSwitchAnimatorSet.setInterpolator(new LinearInterpolator());
        mSwitchAnimatorSet.setDuration(DURATION_TIME_ANIMATOR);
        return mScaleOutAnimatorSet;
    }

    /**
     * 方法名称：getSlipInAnimator
     * 功能描述：获取滑入动画
     *
     * @return 属性动画
     */
    private ObjectAnimator getSlipInAnimator() {
        if (null != mSlipInAnimator && mSlipInAnimator.isRunning()) {
            mSlipInAnimator.cancel();
            mSlipInAnimator = null;
        }
        // Slides the incoming item from one full width to the right into place, so the item's
        // current measured width sets the travel distance.
        mSlipInAnimator = ObjectAnimator.ofFloat(mNextItemView, "translationX", mNextItemView.getWidth(), 0.0f);
        mSlipInAnimator.setInterpolator(new LinearInterpolator());
        mSlipInAnimator.setDuration(DURATION_TIME_ANIMATOR);
        return mSlipInAnimator;
    }
}
