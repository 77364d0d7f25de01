/*
 * Sends reports through ReportClient and ReportStation to a local AdServer and checks the JSON
 * posted to the stat host. It also covers session refresh and the server time drift. setUp points
 * both configured hosts at the server, sets the application context and inits ReportClient with
 * app-key-1. Posting is asynchronous, so each test polls with waitFor and tearDown stops the
 * server.
 */
package com.valretix.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.core.ClientProperties;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.core.report.BaseReportBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(AdServer.INVENTORY, folder.getRoot());
        ValretixAdsConfig.CONFIG_HOST = server.url();
        ValretixAdsConfig.STAT_HOST = server.url() + "stat/";
        app = RuntimeEnvironment.getApplication();
        ClientProperties.sApplicationContext = app;
        ReportClient.getInstance().init(app, "app-key-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 checks 50 ms apart, about 10 seconds, then one final assert, so a condition
        // that never holds fails with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void aReportBeanIsPostedToTheStatHost() throws Exception {
        // The posted JSON carries the bean's event type, block id and type values, with appKey
        // taken from init.
        ReportStation.getInstance().report(new BaseReportBean("01", 1).setOurBlockId("block-7").setSsType(1));

        waitFor(() -> !server.reports().isEmpty());
        JSONObject report = new JSONObject(server.reports().get(0));
        assertEquals("01", report.getString("eventType"));
        assertEquals("block-7", report.getString("blockId"));
        assertEquals("app-key-1", report.getString("appKey"));
        assertEquals(1, report.getInt("sspType"));
        assertEquals(1, report.getInt("adType"));
        // channel id from the assets config, read through ResourceLoader
        assertEquals("default", report.getString("cid"));
    }

    @Test
    public void aReportWithoutAnEventTypeIsPostedAsMinusOne() throws Exception {
        // A null event type is posted as the string "-1".
        ReportStation.getInstance().report(new BaseReportBean(null, 1).setOurBlockId("block-8"));

        waitFor(() -> !server.reports().isEmpty());
        JSONObject report = new JSONObject(server.reports().get(0));
        assertEquals("-1", report.getString("eventType"));
        assertEquals("block-8", report.getString("blockId"));
    }

    @Test
    public void refreshSessionSetsTheSessionAndTheServerTimeDrift() throws Exception {
        // A sentinel drift is set first, so the wait below can tell when the refresh has written a
        // new value from the server's time.
        ReportClient.sConstant.setDriftTime(123_456_789L);
        ReportClient.getInstance().refreshSession();
        String first = ReportClient.sConstant.getSessionId();

        waitFor(() -> ReportClient.sConstant.getDriftTime() != 123_456_789L);
        // the Date header has whole seconds, so the drift is below a second here
        assertTrue(Math.abs(ReportClient.sConstant.getDriftTime()) < 2000);
        // The session id is 32 lowercase hex digits, and a refresh a few ms later produces a
        // different one.
        assertTrue(first.matches("[0-9a-f]{32}"));
        Thread.sleep(5);
        ReportClient.getInstance().refreshSession();
        assertNotEquals(first, ReportClient.sConstant.getSessionId());
    }
}
