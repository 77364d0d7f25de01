/*
 * Runs the Jingdong adapters for each ad type against the test server on a 360x640 dp screen set
 * by the @Config qualifiers. Splash and express sizes are therefore checked in pixels through the
 * display density. Each test obtains an ad through MGAds.creator(), loads it, awaits the recorded
 * callbacks, clicks the views it placed, and compares the callback names in order. Two reflective
 * helpers reach inside: platforms reads MGBaseAd's mOwners map, and the splash test calls
 * callTick, which is declared two classes above JingDongSplashV2.
 */
package com.valretix.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valretix.AdTestSupport;
import com.valretix.MGAdConfig;
import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.platform.nativead.AbstractNativeData;
import com.valretix.room.jingdong.platform.splash.JingDongSplashV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class JingdongAdsTest extends AdTestSupport {

    @Test
    public void initAnswersSuccessForAKeyAndErrorWithout() {
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), new MGAdConfig.Builder()
                .setAppKey("app-key-2").setInitCallback(record(ValreTixAdSDK.InitCallback.class)).build());
        // A non-empty key answers onSuccess and an empty key answers onError with an
        // IllegalArgumentException. Both land in one events list in call order.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), new MGAdConfig.Builder()
                .setAppKey("").setInitCallback(record(ValreTixAdSDK.InitCallback.class)).build());

        assertEquals(List.of("onSuccess", "onError[java.lang.IllegalArgumentException: app key is empty]"), events);
    }

    @Test
    public void bannerLoadsShowsAndReportsExposureClickAndClose() throws Exception {
        MGBannerAd banner = MGAds.creator().bannerObtain(activity, "jd-banner", record(MGBannerAd.BannerAdCallback.class));
        banner.load();
        await(() -> saw("onLoaded"));
        // The ad is valid between load and show. Showing uses it up, so isValid turns false after
        // onShow.
        assertTrue(banner.isValid());

        banner.show(container);
        await(() -> saw("onShow"));
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        assertFalse(banner.isValid());
        // A click on the ad view itself counts as the ad click.
        adView.performClick();
        adView.getChildAt(1).performClick(); // the close control
        idle();

        assertEquals(List.of("onLoaded", "onShow", "onClick", "onCLose"), events);
        assertEquals(0, container.getChildCount());
        // Event type 13 appears among the server's reports only some time after the callbacks, so
        // it is awaited.
        await(() -> server.reports().stream().anyMatch(r -> r.contains("\"eventType\":\"13\"")));
    }

    @Test
    public void aBlockWithNoUsablePlatformFailsToLoad() throws Exception {
        MGBannerAd banner = MGAds.creator().bannerObtain(activity, "unusable-banner", record(MGBannerAd.BannerAdCallback.class));
        banner.load();
        await(() -> !events.isEmpty());

        // A config with no platform the SDK can use fails with 5011 and leaves the ad invalid.
        assertEquals(List.of("onLoadFailed[5011, no usable platform in the config of block unusable-banner]"), events);
        assertFalse(banner.isValid());
    }

    @Test
    public void interstitialShowsOverTheActivity() throws Exception {
        MGInterstitialAd ad = MGAds.creator().interstitialObtain(activity, "jd-interstitial", record(MGInterstitialAd.InterstitialCallback.class));
        ad.load();
        await(() -> saw("onLoaded"));
        ad.show();
        await(() -> saw("onShow"));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The interstitial is added as the last child of the content frame, above the activity's
        // own views.
        ViewGroup adView = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        adView.performClick();
        adView.getChildAt(1).performClick();
        idle();

        assertEquals(List.of("onLoaded", "onShow", "onClick", "onClose"), events);
    }

    @Test
    public void splashShowsByPriorityInItsSizeBandAndTicks() throws Exception {
        MGSplashAd splash = MGAds.creator().splashObtain(activity, "jd-splash", record(MGSplashAd.SplashCallback.class));
        splash.load();
        // Awaits both the callback and the two platforms made from the config, then a ready state
        // before showing.
        await(() -> saw("onLoaded") && platforms(splash).size() == 2);
        await(() -> splash.isValid());

        splash.show(container); // priority 1 is Jingdong_V2, whose 0.5..0.6 band holds 360x640
        await(() -> saw("onShow"));
        View shown = container.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // 360x640 dp is a ratio of 0.5625, inside the 0.5..0.6 band, so the view takes the full
        // 360 and 640 dp in pixels.
        assertEquals(Math.round(360 * density), shown.getLayoutParams().width);
        assertEquals(Math.round(640 * density), shown.getLayoutParams().height);

        BasicPlatform v2 = platforms(splash).stream().filter(p -> p instanceof JingDongSplashV2).findFirst().get();
        // getDeclaredMethod only looks at one class, so it must be called on the class that
        // declares callTick.
        Method callTick = v2.getClass().getSuperclass().getSuperclass().getDeclaredMethod("callTick", long.class);
        callTick.setAccessible(true);
        // A manual tick of 3000 reaches the app as onTick[3000].
        callTick.invoke(v2, 3000L);
        await(() -> saw("onTick[3000]"));

        container.removeAllViews();
        splash.show(container); // then Jingdong: 0.5625 is below 0.62, so the height shrinks to 360 / 0.62 - 1
        await(() -> container.getChildCount() == 1);
        // Worked out: 360 / 0.62 is about 580.6, and minus 1 gives about 579.6 dp, which is scaled
        // by density and rounded.
        assertEquals(Math.round((360 / 0.62f - 1) * density), container.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void nativeDataReportsTheShowOnlyOnAVisibleContainer() throws Exception {
        MGNativeAd ad = MGAds.creator().nativeObtain(activity, "jd-native", record(MGNativeAd.NativeCallback.class));
        ad.load();
        await(() -> !events.isEmpty());
        List<AbstractNativeData> ads = loaded();
        AbstractNativeData data = ads.get(0);
        assertEquals(1, ads.size());

        FrameLayout hidden = new FrameLayout(activity);
        hidden.setVisibility(View.INVISIBLE);
        container.addView(hidden);
        data.bindAdToView(hidden, Collections.singletonList(hidden), null, null);
        // Jingdong's native data fails an invisible container with 2004, where the ADX native uses
        // 4014.
        await(() -> saw("onShowFailed[2004, container is null or invisible]"));

        FrameLayout shown = new FrameLayout(activity);
        container.addView(shown);
        data.bindAdToView(shown, Collections.singletonList(shown), null, null);
        await(() -> saw("onShow[" + data + "]"));
        shown.performClick();
        await(() -> saw("onClick[" + data + "]"));
        // Exposure and click reports come in as event type 13, awaited after the click.
        await(() -> server.reports().stream().anyMatch(r -> r.contains("\"eventType\":\"13\"")));
    }

    @Test
    public void expressDataRendersAndIsReleasedByDestroy() throws Exception {
        MGExpressAd ad = MGAds.creator().expressObtain(activity, "jd-express",
                new AdSlot.Builder().setAdSize(new AdSlot.ADSize(300, 200)).build(), record(MGExpressAd.ExpressCallback.class));
        ad.load();
        await(() -> !events.isEmpty());
        // The explicit type argument makes loaded() cast the list to express data.
        ExpressNativeAdData data = this.<ExpressNativeAdData>loaded().get(0);

        View view = data.getExpressNativeAdView();
        container.addView(view);
        data.render();
        await(() -> saw("onShow[" + data + "]"));
        assertEquals(Math.round(300 * activity.getResources().getDisplayMetrics().density), view.getLayoutParams().width);

        // destroy drops the view reference and removes the view from the container it was added
        // to.
        data.destroy();
        assertNull(data.getExpressNativeAdView());
        assertEquals(0, container.getChildCount());
    }

    /** The list that the first recorded call, onLoaded, handed over. */
    @SuppressWarnings("unchecked")
    private <T> List<T> loaded() {
        assertTrue(events.toString(), events.get(0).startsWith("onLoaded["));
        // Unchecked cast: a wrong T fails only where an element is used.
        return (List<T>) calls.get(0)[0];
    }

    /** The platforms that the ad object made from its config. */
    @SuppressWarnings("unchecked")
    private static Set<BasicPlatform> platforms(MGBaseAd<?> ad) {
        try {
            // mOwners is private to MGBaseAd, so it is read by reflection. Its keys are the
            // platforms, and the values are not used.
            Field field = MGBaseAd.class.getDeclaredField("mOwners");
            field.setAccessible(true);
            return ((Map<BasicPlatform, ?>) field.get(ad)).keySet();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test as an assertion rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
