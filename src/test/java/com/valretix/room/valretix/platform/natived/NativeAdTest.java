/*
 * Checks that NativeAd rejects a parameter map whose ad type is not a native type. The rejection
 * comes through the listener's onAdLoadFailed with code 4011, and onAdLoaded is never called.
 */
package com.valretix.room.valretix.platform.natived;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valretix.room.valretix.platform.natived.data.NativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Test
    public void badParamsFailWith4011() {
        List<String> events = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // The app key and block id are valid; only param_ad_type is wrong.
        params.put("param_app_key", "adx-app-1");
        params.put("param_block_id", "adx-native");
        params.put("param_ad_type", 7); // not a native type
        NativeAd ad = new NativeAd(Robolectric.buildActivity(Activity.class).get(), params, new AdLoadListener() {
            @Override
            public void onAdLoadFailed(int code, String msg) {
                events.add("failed " + code);
            }

            @Override
            public void onAdLoaded(List<NativeAdData> ads) {
                events.add("loaded");
            }
        });
        ad.loadAd();
        // Draining the main looper lets any posted callback run before the events are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("failed 4011"), events);
    }
}
