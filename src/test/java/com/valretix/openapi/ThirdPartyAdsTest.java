/*
 * Drives the public ad entry points end to end through MGAds.creator(), one block id per scenario,
 * with setup from AdTestSupport. Each test loads an ad, then waits with await until a named
 * callback has been recorded. It clicks labelled controls inside the rendered views and drains the
 * main looper with idle(). Finally it asserts the exact ordered events list. The calls list holds
 * raw callback arguments, and calls.get(0)[0] is read as the ad list from the first callback.
 */
package com.valretix.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.reward.player.MBRewardVideoActivity;
import com.valretix.AdTestSupport;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.ads.api.MGFeedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAdsTest extends AdTestSupport {

    /** The control with this label inside the placeholder. */
    private static View control(View view, String label) {
        return find(view, TextView.class, label);
    }

    /**
     * The last child of android.R.id.content is drawn on top of the others, so the full-screen
     * placeholder that video.show() puts up is looked for there.
     */
    private View topOfContent() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void kuaishouVideoPlaysRewardsAndCloses() throws Exception {
        MGVideoAd video = MGAds.creator().videoObtain(activity, "ks-video", record(MGVideoAd.VideoCallback.class));
        video.load();
        await(() -> saw("onLoaded"));
        video.show();
        await(() -> saw("onPlay"));
        // Finish ends playback, which yields onReward[true]; X then closes. idle() lets the
        // callbacks from these clicks run before the list is compared.
        control(topOfContent(), "Finish").performClick();
        control(topOfContent(), "X").performClick();
        idle();

        assertEquals(List.of("onLoaded", "onPlay", "onReward[true]", "onClose"), events);
    }

    @Test
    public void aNonNumericKuaishouBlockFailsWith1900() throws Exception {
        // The ks-video-bad-id block has a non-numeric third-party id. The number-parsing message
        // is passed through as the failure text, with code 1900.
        MGAds.creator().videoObtain(activity, "ks-video-bad-id", record(MGVideoAd.VideoCallback.class)).load();
        await(() -> !events.isEmpty());

        assertEquals(List.of("onLoadedFailed[1900, For input string: \"not-a-number\"]"), events);
    }

    @Test
    public void mintegralVideoRewardsAndClosesWhenTheGameResumes() throws Exception {
        MGVideoAd video = MGAds.creator().videoObtain(activity, "mtg-video", record(MGVideoAd.VideoCallback.class));
        video.load();
        await(() -> saw("onLoaded"));
        video.show();
        idle();
        // show() starts the player as a separate activity. Robolectric only records started
        // intents, so the intent is taken from the shadow and MBRewardVideoActivity is built from
        // it by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The game is paused and stopped, as it would be under a full-screen player.
        controller.pause().stop();
        ActivityController<MBRewardVideoActivity> player = Robolectric.buildActivity(MBRewardVideoActivity.class, started).setup();
        await(() -> saw("onPlay"));
        View screen = ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        control(screen, "Finish").performClick();
        control(screen, "X").performClick();
        assertTrue(player.get().isFinishing());
        // While the game is in the background, reward and close are held back even though the
        // player has finished.
        assertEquals(List.of("onLoaded", "onPlay"), events);

        // Bringing the game back releases the held onReward[true] and then onClose.
        controller.start().resume();
        idle();
        assertEquals(List.of("onLoaded", "onPlay", "onReward[true]", "onClose"), events);
    }

    @Test
    public void mintegralVideoWithoutAppSecretFailsWith4003() throws Exception {
        // A block configured without an app secret fails at load with code 4003 and exactly this
        // message.
        MGAds.creator().videoObtain(activity, "mtg-video-no-secret", record(MGVideoAd.VideoCallback.class)).load();
        await(() -> !events.isEmpty());

        assertEquals(List.of("onLoadedFailed[4003, third party appSecret is null]"), events);
    }

    @Test
    public void kuaishouExpressDataRendersOnceAndReportsItsEvents() throws Exception {
        MGExpressAd ad = MGAds.creator().expressObtain(activity, "ks-template",
                new AdSlot.Builder().setAdCount(2).build(), record(MGExpressAd.ExpressCallback.class));
        ad.load();
        await(() -> !events.isEmpty());
        List<ExpressNativeAdData> ads = (List<ExpressNativeAdData>) calls.get(0)[0];
        assertEquals(2, ads.size());
        ExpressNativeAdData data = ads.get(0);
        // A null interaction listener is accepted; the events still reach the ExpressCallback
        // given to expressObtain.
        data.setNativeAdInteractionListener(null);

        container.addView(data.getExpressNativeAdView());
        // render() is called twice on purpose: the view shows once, so a single onShow is
        // recorded.
        data.render();
        data.render();
        await(() -> saw("onShow[" + data + "]"));
        data.getExpressNativeAdView().performClick();
        control(data.getExpressNativeAdView(), "X").performClick();
        idle();

        // subList(1, …) skips the load callback at index 0.
        assertEquals(List.of("onShow[" + data + "]", "onClick[" + data + "]", "onClose[" + data + "]"),
                events.subList(1, events.size()));
        // Reports reach the server asynchronously, so the test waits briefly. It then checks that
        // the double render produced exactly one report with eventType 13.
        Thread.sleep(300);
        assertEquals(1, server.reports().stream().filter(r -> r.contains("\"eventType\":\"13\"")).count());
    }

    @Test
    public void mintegralSplashShowsTicksAndDismisses() throws Exception {
        MGSplashAd splash = MGAds.creator().splashObtain(activity, "mtg-splash", record(MGSplashAd.SplashCallback.class));
        splash.load();
        await(() -> saw("onLoaded"));
        splash.show(container);
        // The countdown ticks from 5000 down in steps of 1000. After the 4000 tick, Skip closes
        // the splash early and removes it, leaving the container empty.
        await(() -> saw("onTick[4000]"));
        control(container, "Skip").performClick();
        idle();

        assertEquals(List.of("onLoaded", "onShow", "onTick[5000]", "onTick[4000]", "onClose"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void toutiaoBannerDislikeClosesOnlyWithTheCloseButtonOn() throws Exception {
        MGBannerAd closable = MGAds.creator().bannerObtain(activity, "tt-banner", record(MGBannerAd.BannerAdCallback.class));
        closable.load();
        await(() -> saw("onLoaded"));
        closable.show(container);
        await(() -> saw("onShow"));
        // With the close button on, X closes the banner and removes its view. The callback is
        // spelled onCLose, as the interface names it.
        control(container, "X").performClick();
        idle();
        assertEquals(List.of("onLoaded", "onShow", "onCLose"), events);
        assertEquals(0, container.getChildCount());

        events.clear();
        // The tt-banner-no-close block has the close button off, so the same click records nothing
        // and the banner stays, leaving one child.
        MGBannerAd kept = MGAds.creator().bannerObtain(activity, "tt-banner-no-close", record(MGBannerAd.BannerAdCallback.class));
        kept.load();
        await(() -> saw("onLoaded"));
        kept.show(container);
        await(() -> saw("onShow"));
        control(container, "X").performClick();
        idle();
        assertEquals(List.of("onLoaded", "onShow"), events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void toutiaoDrawFeedDeliversAtMostThreeAndRegistersTheAdView() throws Exception {
        MGFeedAd feed = MGAds.creator().feedObtain(activity, "tt-feed",
                new AdSlot.Builder().setAdCount(5).setImageAcceptedSize(1080, 1920).build(), record(MGFeedAd.FeedCallback.class));
        feed.load();
        await(() -> !events.isEmpty());
        List<MGFeedData> ads = (List<MGFeedData>) calls.get(0)[0];
        assertEquals(3, ads.size());
        MGFeedData data = ads.get(0);

        FrameLayout adContainer = new FrameLayout(activity);
        container.addView(adContainer);
        // container is the root, and adContainer is both the view that receives the ad and the
        // only clickable view; the ad view becomes its one child.
        data.registerView(container, adContainer, Collections.singletonList(adContainer), Collections.emptyList(), null);
        await(() -> saw("onShow[" + data + "]"));
        assertEquals(1, adContainer.getChildCount());
        adContainer.performClick();
        // release() closes the ad, and that onClose carries null instead of the data object.
        data.release();
        idle();

        assertEquals(List.of("onShow[" + data + "]", "onClick[" + data + "]", "onClose[null]"), events.subList(1, events.size()));
    }

    @Test
    public void aDrawFeedWithoutAnAdCountDeliversOne() throws Exception {
        // An ad count of 0 still yields one ad.
        MGAds.creator().feedObtain(activity, "tt-feed", new AdSlot.Builder().setAdCount(0).build(),
                record(MGFeedAd.FeedCallback.class)).load();
        await(() -> !events.isEmpty());
        assertTrue(events.toString(), events.get(0).startsWith("onLoaded["));
        assertEquals(1, ((List<MGFeedData>) calls.get(0)[0]).size());
    }
}
