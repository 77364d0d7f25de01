/*
 * Checks that AdxBannerAd reads the refresh interval as milliseconds, turns it into whole seconds
 * and clamps it to 5 through 120.
 */
package com.valretix.room.valretix.platform.banner;

import static org.junit.Assert.assertEquals;

import com.valretix.core.crew.pool.Advertisers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdxBannerAdTest {

    private static int interval(int configuredMillis) throws Exception {
        AdxBannerAd banner = new AdxBannerAd();
        banner.setExtraParams(new Advertisers(new JSONObject().put("interval", configuredMillis)));
        return banner.getRealInterval();
    }

    @Test
    public void theRefreshIntervalIsWholeSecondsClampedTo5To120() throws Exception {
        // 2500 ms truncates to 2 s and rises to 5; 30999 ms drops its fraction to 30; 300000 ms is
        // 300 s and is cut to 120.
        assertEquals(5, interval(2500));
        assertEquals(30, interval(30999));
        assertEquals(120, interval(300000));
    }
}
