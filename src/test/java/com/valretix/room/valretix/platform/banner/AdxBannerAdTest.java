package com.valretix.room.valretix.platform.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.core.crew.pool.Advertisers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class AdxBannerAdTest {

    private static int interval(int configuredMillis) throws Exception {
        AdxBannerAd banner = new AdxBannerAd();
        banner.setExtraParams(new Advertisers(new JSONObject().put("interval", configuredMillis)));
        return banner.getRealInterval();
    }

    @Test
    public void theRefreshIntervalIsWholeSecondsClampedTo5To120() throws Exception {
        assertEquals(5, interval(2500));
        assertEquals(30, interval(30999));
        assertEquals(120, interval(300000));
    }

    private static long loadThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals("mg-load-task")).count();
    }

    @Test
    public void destroyEndsTheBannersLoadThread() throws Exception {
        BannerView banner = new BannerView(Robolectric.buildActivity(Activity.class).setup().get(), "adx-app-1", "adx-banner",
                (BannerAdListener) Proxy.newProxyInstance(BannerAdListener.class.getClassLoader(),
                        new Class<?>[] {BannerAdListener.class}, (proxy, method, args) -> null));
        assertEquals(1, loadThreads());

        banner.destroy();
        for (int i = 0; i < 100 && loadThreads() > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, loadThreads());
    }
}
