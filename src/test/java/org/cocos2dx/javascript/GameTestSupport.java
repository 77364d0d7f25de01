package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valretix.AdTestSupport;
import com.valretix.commom.config.ValretixAdsConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** The game as Android starts it (MyApplication, then MyActivity), against the ad-server stand-in. */
public abstract class GameTestSupport {

    protected static AdServer server;
    protected MyActivity game;

    @BeforeClass
    public static void startAdServer() throws Exception {
        server = new AdServer(AdServer.INVENTORY, new File("stubs/files"));
        ValretixAdsConfig.CONFIG_HOST = server.url();
        ValretixAdsConfig.STAT_HOST = server.url() + "stat/";
    }

    @AfterClass
    public static void stopAdServer() {
        server.stop();
    }

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each running 20 ms of queued main-thread work and waiting 20 ms of
        // real time, give a condition about ten seconds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    protected static boolean reported(String eventType, int adType) {
        // The comma after the number keeps adType 1 from matching a report whose adType is 10.
        return server.reports().stream().anyMatch(r -> r.contains("\"eventType\":\"" + eventType + "\"")
                && r.contains("\"adType\":" + adType + ","));
    }

    /** The control with this label, anywhere in the game's window. */
    protected View control(String label) {
        return AdTestSupport.find(game.getWindow().getDecorView(), TextView.class, label);
    }
}
