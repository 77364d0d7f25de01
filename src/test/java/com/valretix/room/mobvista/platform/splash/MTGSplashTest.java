/*
 * Checks that show() on an MTGSplash that is not ready posts a single AdBus event for type 4, with
 * what 4099 and code 2006.
 */
package com.valretix.room.mobvista.platform.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valretix.core.bus.AdBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MTGSplashTest {

    @Test
    public void showBeforeTheSplashIsReadyFailsWith2006() {
        List<String> events = new ArrayList<>();
        AdBus.getInstance().register(4, event -> events.add(event.getWhat() + " " + event.getCode()));
        MTGSplash splash = new MTGSplash();
        // The third-party block id carries two comma-separated ids.
        splash.init("key", "secret", "media-1", "placement-1,unit-1", 1, false, false);
        splash.setContext(Robolectric.buildActivity(Activity.class).setup().get());

        splash.checkBeforePreload();
        splash.preload();
        // show() follows preload() at once, before anything can load, so the failure is the only
        // event recorded.
        splash.show();

        assertEquals(List.of("4099 2006"), events);
    }
}
