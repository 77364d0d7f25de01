/*
 * Runs the ADX ad types end to end against the test server: reward video, banner and native, plus
 * the banner view and the player used on their own. Video tests go through showVideo, which loads
 * and shows the ad, then builds AdxVideoActivity from the intent the show started, since
 * Robolectric only records started intents. The tests click views found by type, text or predicate
 * and compare the recorded callback names in order. Reports are checked through reported and
 * awaited, because they arrive at the server after the callbacks.
 */
package com.valretix.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valretix.AdTestSupport;
import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.platform.nativead.AbstractNativeData;
import com.valretix.room.valretix.platform.banner.BannerView;
import com.valretix.room.valretix.platform.video.AdxVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdxAdsTest extends AdTestSupport {

    /** Whether a report of the event type came in that holds each of the given JSON parts. */
    private boolean reported(String eventType, String... parts) {
        // Matches raw JSON text, so "adType":1 would also match "adType":10. Each part must be
        // written with its quotes, exactly as sent.
        return server.reports().stream().anyMatch(r -> r.contains("\"eventType\":\"" + eventType + "\"")
                && Arrays.stream(parts).allMatch(r::contains));
    }

    /** The banner's close button: the shown image that takes clicks. */
    private static View closeButton(View view) {
        // The first view that is an ImageView, is shown, and has a click listener.
        return find(view, v -> v instanceof ImageView && v.isShown() && v.hasOnClickListeners());
    }

    /**
     * Kept across showVideo calls in one test, so the second call reloads the same ad object.
     */
    private MGVideoAd video;

    private AdxVideoActivity showVideo() throws Exception {
        if (video == null) {
            video = MGAds.creator().videoObtain(activity, "adx-video", record(MGVideoAd.VideoCallback.class));
        }
        // Counts the onLoaded calls before loading so that the wait needs a new one; otherwise the
        // earlier onLoaded would satisfy a second showVideo at once.
        int loads = Collections.frequency(events, "onLoaded");
        video.load();
        await(() -> Collections.frequency(events, "onLoaded") > loads);
        video.show();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Building the activity from the recorded intent is what starts the player and leads to
        // onPlay.
        ActivityController<AdxVideoActivity> player = Robolectric.buildActivity(AdxVideoActivity.class, started).setup();
        await(() -> saw("onPlay"));
        return player.get();
    }

    @Test
    public void rewardVideoPlaysThenItsLandingPageAndItsCloseRewards() throws Exception {
        AdxVideoActivity player = showVideo();
        // Back during playback does not finish the player.
        player.onBackPressed();
        assertFalse("back is ignored while the video plays", player.isFinishing());

        VideoView videoView = find(player.getWindow().getDecorView(), VideoView.class, null);
        // Completing the video through the shadow's listener brings up the landing page WebView,
        // loaded with a URL ending in /index.html.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        WebView landing = find(player.getWindow().getDecorView(), WebView.class, null);
        assertTrue(landing.isShown());
        assertTrue(shadowOf(landing).getLastLoadedUrl().endsWith("/index.html"));
        // The X in the landing page's parent closes the player. After the completed video the
        // reward comes out true, then onClose follows.
        find((View) landing.getParent(), TextView.class, "X").performClick();
        idle();

        assertEquals(List.of("onLoaded", "onPlay", "onReward[true]", "onClose"), events);
        assertTrue(player.isFinishing());
        // The plan shown is the block's first or, after an earlier load in this process, its second.
        await(() -> reported("05", "\"bidId\":\"bid-video-", "\"adType\":1")
                && reported("08", "\"adId\":\"ad-video-", "\"price\":1.5", "\"dspId\":\"dsp-1\""));
    }

    @Test
    public void aSkippedVideoLeftByBackIsNotRewardedAndTheNextPlanLoadsAndShows() throws Exception {
        AdxVideoActivity player = showVideo();
        // X during playback, then back, finishes the player with onReward[false] and a 07 report.
        find(player.getWindow().getDecorView(), TextView.class, "X").performClick();
        player.onBackPressed();
        idle();
        assertTrue(player.isFinishing());
        assertEquals(List.of("onLoaded", "onPlay", "onReward[false]", "onClose"), events);
        await(() -> reported("07", "\"bidId\":\"bid-video-"));

        // The same ad object loads its next plan and plays it. By this point no 08 report has
        // arrived for either play.
        showVideo();
        assertEquals(List.of("onLoaded", "onPlay", "onReward[false]", "onClose", "onLoaded", "onPlay"), events);
        assertFalse(reported("08"));
    }

    @Test
    public void aClickOnTheVideoReportsAndJumps() throws Exception {
        AdxVideoActivity player = showVideo();
        // The button found by this text opens the creative's URL with ACTION_VIEW. In the
        // callbacks, onClick comes before the reward and close.
        find(player.getWindow().getDecorView(), TextView.class, "下载游戏").performClick();
        idle();

        Intent browser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/video", browser.getDataString());
        assertEquals(List.of("onLoaded", "onPlay", "onClick", "onReward[true]", "onClose"), events);
        await(() -> reported("06"));
    }

    @Test
    public void bannerRendersShowsWhenAttachedJumpsAndCloses() throws Exception {
        MGBannerAd banner = MGAds.creator().bannerObtain(activity, "adx-banner", record(MGBannerAd.BannerAdCallback.class));
        banner.load();
        await(() -> saw("onLoaded"));
        banner.show(container);
        // onShow comes once the banner is in the container, and its 05 report carries adType 7 and
        // the banner's bid id.
        await(() -> saw("onShow") && reported("05", "\"adType\":7", "\"bidId\":\"bid-banner-1\""));

        View bannerView = container.getChildAt(0);
        bannerView.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/banner", browser.getDataString());
        await(() -> saw("onClick") && reported("06"));

        closeButton(bannerView).performClick();
        idle();
        // onCLose is the banner callback's own spelling, and closing removes the banner view from
        // the container.
        assertTrue(events.toString(), saw("onCLose"));
        assertEquals(0, container.getChildCount());
    }

    private static long bannerLoadThreads() {
        // Counts the live threads named mg-load-task across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals("mg-load-task")).count();
    }

    @Test
    public void aBannerViewsDestroyEndsItsLoadThread() throws Exception {
        long before = bannerLoadThreads();
        BannerView banner = new BannerView(activity, "adx-app-1", "adx-banner", record(BannerAdListener.class));
        // Creating a BannerView starts one such thread. The count holds only if no other banner
        // view starts or ends meanwhile.
        assertEquals(before + 1, bannerLoadThreads());

        banner.destroy();
        // The thread ends some time after destroy, so the count is awaited back to its starting
        // value.
        await(() -> bannerLoadThreads() == before);
    }

    @Test
    public void aPlayerWhosePlanCannotBeReadFinishesAndIsDestroyed() {
        Intent notAPlan = new Intent().putExtra(AdxVideoActivity.KEY_FOR_PLAN, "not a plan");
        // A plan extra that cannot be read makes onCreate finish the player. The destroy that
        // follows must not throw on the player left that way.
        ActivityController<AdxVideoActivity> player = Robolectric.buildActivity(AdxVideoActivity.class, notAPlan).create();
        assertTrue(player.get().isFinishing());
        player.destroy();
    }

    @Test
    public void nativeDataShowsOnAVisibleContainerAndJumpsToTheStore() throws Exception {
        MGNativeAd ad = MGAds.creator().nativeObtain(activity, "adx-native", record(MGNativeAd.NativeCallback.class));
        ad.load();
        await(() -> !events.isEmpty());
        assertTrue(events.toString(), events.get(0).startsWith("onLoaded["));
        // calls holds the arguments of each recorded call. The first is onLoaded, and its first
        // argument is the ad list.
        List<AbstractNativeData> ads = (List<AbstractNativeData>) calls.get(0)[0];
        assertEquals(1, ads.size());
        AbstractNativeData data = ads.get(0);
        // The plan gives no sub type, which reads as -1.
        assertEquals("an empty sub type", -1, data.getAdType());

        FrameLayout hidden = new FrameLayout(activity);
        hidden.setVisibility(View.INVISIBLE);
        container.addView(hidden);
        data.bindAdToView(hidden, Collections.singletonList(hidden), null, null);
        // An invisible container makes the bind fail with 4014 instead of a show.
        await(() -> saw("onShowFailed[4014, Invalid ad container, container is null or invisible.]"));

        FrameLayout shown = new FrameLayout(activity);
        container.addView(shown);
        data.bindAdToView(shown, Collections.singletonList(shown), null, null);
        await(() -> saw("onShow[" + data + "]"));
        shown.performClick();
        await(() -> saw("onClick[" + data + "]") && reported("06", "\"adType\":10", "\"bidId\":\"bid-native-1\""));
        // After the click, the next started intent opens the market page for the game's package.
        assertEquals("market://details?id=com.example.nativegame", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
