/*
 * Checks that ToutiaoBanner reads the slide interval from its extra params as seconds and clamps
 * it: 2 rises to 5, 30 is kept and 300 drops to 120.
 */
package com.valretix.room.toutiao.platform.banner;

import static org.junit.Assert.assertEquals;

import com.valretix.core.crew.pool.Advertisers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoBannerTest {

    private static int interval(int configured) throws Exception {
        // A fresh banner whose Advertisers params hold only the interval key.
        ToutiaoBanner banner = new ToutiaoBanner();
        banner.setExtraParams(new Advertisers(new JSONObject().put("interval", configured)));
        return banner.getRealInterval();
    }

    @Test
    public void theSlideIntervalIsClampedTo5To120Seconds() throws Exception {
        assertEquals(5, interval(2));
        assertEquals(30, interval(30));
        assertEquals(120, interval(300));
    }
}
