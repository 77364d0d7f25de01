/*
 * Runs the SDK in check mode and reads back the diagnostics panel that it lays over an activity.
 * The @Before step initialises the SDK with check() and builds an activity. Each test then loads
 * ads against the test server, presses a type filter on the panel by its label, and reads the log
 * text that sits beside the clear button. The helpers search the decor view of the checked
 * activity for these views, so they only work after enableCheckMode has run.
 */
package com.valretix.ads.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valretix.AdTestSupport;
import com.valretix.MGAdConfig;
import com.valretix.ValreTixAdSDK;
import com.valretix.checker.view.info.CheckView;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.MGVideoAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckModeTest extends AdTestSupport {

    /**
     * Built after the check-mode init, and every helper searches this activity's window for the
     * panel.
     */
    private Activity checked;

    @Before
    public void enableCheckMode() {
        // check() on the builder is what turns the diagnostics on. The key must be non-empty,
        // because JingdongAdsTest shows that an empty key makes init answer with an error.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), new MGAdConfig.Builder().setAppKey("app-key-1")
                .setInitCallback(record(ValreTixAdSDK.InitCallback.class)).check().build());
        checked = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
    }

    /** The log text of the panel over the checked activity: the view after the clear button. */
    private String log() {
        TextView clear = find(checked.getWindow().getDecorView(), TextView.class, "清空");
        ViewGroup parent = (ViewGroup) clear.getParent();
        // Takes the sibling right after the clear button in the same parent. If the panel's child
        // order changes, this index or cast breaks.
        return ((TextView) parent.getChildAt(parent.indexOfChild(clear) + 1)).getText().toString();
    }

    /** The package line of the panel: the text above the log. */
    private String packageLine() {
        // The first ScrollView in the window wraps the panel, and child 0 of its content is the
        // package line.
        ViewGroup panel = (ViewGroup) find(checked.getWindow().getDecorView(), ScrollView.class, null).getChildAt(0);
        return ((TextView) panel.getChildAt(0)).getText().toString();
    }

    private void filter(String label) {
        // Filter buttons are matched by their exact text, so a label change in the panel breaks
        // every lookup that uses it.
        find(checked.getWindow().getDecorView(), TextView.class, label).performClick();
    }

    @Test
    public void thePanelOverTheActivityListsEachCheckersResult() {
        filter("全部");
        String log = log();
        // Each checker entry is the platform name, a newline, then indented category lines. A
        // missing-class line joins the class names with a comma and a space.
        assertTrue(log, log.contains("Sigmob\n   类: 缺少 com.sigmob.sdk.SigmobFileProvider, com.sigmob.windad.WindAds"));
        assertTrue(log, log.contains("Jingdong\n   类: 检查通过"));
        assertTrue(log, log.contains("Manifest声明: 缺少 com.jd.ad.sdk.activity.JadWebviewActivity"));
    }

    @Test
    public void aBannersLinesShowUnderItsTypeAndClearEmptiesTheLog() throws Exception {
        // The package line is written from a config answer, so it first has text after the banner
        // load below.
        assertEquals("no config answer has named a package yet", "", packageLine());
        MGBannerAd banner = MGAds.creator().bannerObtain(checked, "jd-banner", record(MGBannerAd.BannerAdCallback.class));
        banner.load();
        await(() -> saw("onLoaded"));
        banner.show(container);
        await(() -> saw("onShow"));
        // This block's config has no platform block id, so the load fails with 4017 before any
        // request is made.
        MGAds.creator().bannerObtain(checked, "jd-banner-noid", record(MGBannerAd.BannerAdCallback.class)).load();
        await(() -> saw("onLoadFailed[4017, platform block id is null]"));

        filter("横幅");
        String banners = log();
        // Lines are grouped under the block id the app asked for. Each line carries the platform's
        // own id, jd-banner-1, after the platform name and a number.
        assertTrue(banners, banners.contains("\njd-banner\n") && banners.contains("Jingdong1发出请求，广告位: jd-banner-1"));
        assertTrue(banners, banners.contains("Jingdong1缓存完毕，广告位: jd-banner-1"));
        assertTrue(banners, banners.contains("Jingdong1展示，广告位: jd-banner-1"));
        // The failing block has no platform id, so nothing stands after 广告位: and the code follows
        // two spaces.
        assertTrue(banners, banners.contains("Jingdong1加载前检查失败，广告位:  错误码=4017"));
        // The banner filter hides checker results such as Sigmob's.
        assertFalse(banners, banners.contains("Sigmob"));
        // The config answer named com.other.game for Jingdong, which differs from the app package,
        // so the line names the platform and both packages.
        assertEquals("Jingdong 包名 com.other.game 与应用包名 org.cocos2d.mini 不一致\n", packageLine());

        filter("全部");
        assertTrue(log(), log().contains("Jingdong1展示，广告位: jd-banner-1") && log().contains("Jingdong\n   类: 检查通过"));

        filter("横幅");
        // Clear empties what the current filter shows. New loads after it still add lines, as the
        // next wait proves.
        filter("清空");
        assertEquals("", log());
        MGAds.creator().bannerObtain(checked, "jd-banner-noid", record(MGBannerAd.BannerAdCallback.class)).load();
        await(() -> log().contains("错误码=4017"));
        assertFalse("cleared lines stay cleared", log().contains("jd-banner-1"));
    }

    @Test
    public void aNativeBlocksLinesShowUnderNative() throws Exception {
        MGAds.creator().nativeObtain(checked, "jd-native", record(MGNativeAd.NativeCallback.class)).load();
        // The native onLoaded carries its ad list in brackets, so only its prefix is matched.
        await(() -> events.stream().anyMatch(event -> event.startsWith("onLoaded[")));

        filter("自渲染");
        // The cache line can come after onLoaded, so it is awaited under the native filter.
        await(() -> log().contains("Jingdong1缓存完毕，广告位: jd-native-1"));
        assertTrue(log(), log().startsWith("\njd-native\n") && log().contains("Jingdong1发出请求，广告位: jd-native-1"));
    }

    @Test
    public void aBlockTheServerDoesNotKnowShowsAConfigFailureUnderItsType() throws Exception {
        MGAds.creator().videoObtain(checked, "no-such-block", record(MGVideoAd.VideoCallback.class)).load();
        await(() -> saw("onLoadedFailed[5006, service code is 1]"));

        filter("视频");
        // The server does not know this block and answers with service code 1. The app gets 5006,
        // and the panel lists a config failure with code=1 under the video heading.
        assertTrue(log(), log().contains("激励视频媒体\n   异常: 配置请求失败, code=1"));
    }

    @Test
    public void checkViewComparesPackageNamesWithTheApps() throws Exception {
        // CheckView works on its own. checkPackage takes either a package string, compared with
        // the app's, or a JSONObject that maps a platform name to a package. Each call replaces
        // the view's text.
        CheckView view = new CheckView(checked);
        view.checkPackage(checked, "org.cocos2d.mini");
        assertEquals("包名 org.cocos2d.mini 与应用包名一致\n", ((TextView) view.getView()).getText().toString());

        view.checkPackage(checked, new JSONObject().put("Toutiao", "com.other.game"));
        assertEquals("Toutiao 包名 com.other.game 与应用包名 org.cocos2d.mini 不一致\n",
                ((TextView) view.getView()).getText().toString());
    }
}
