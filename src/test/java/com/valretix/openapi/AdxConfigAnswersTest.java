/*
 * Maps each kind of ADX config answer to what its listener receives, calling ADXConfigManager
 * directly for the banner type 7. The first asserts use blocks the test server answers. The later
 * ones point ValretixAdsConfig.CONFIG_HOST at a server that returns broken JSON, then at a socket
 * that never answers. A second test shows that a video plan whose zip has no index.html fails to
 * load.
 */
package com.valretix.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valretix.AdTestSupport;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.commom.config.ValretixAdsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdxConfigAnswersTest extends AdTestSupport {

    /** The code that the banner config of the block ends in. */
    private static String answer(String blockId) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        ADXConfigManager.getInstance().loadAdxConfig(7, "adx-app-1", blockId, 1000, new AdxConfigRequestListener() {
            @Override
            public void onError(int code, String msg) {
                // Only the code is kept, so each assert compares just the number.
                result.complete(String.valueOf(code));
            }

            @Override
            public void onFinished(String response) {
                result.complete("ok");
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void eachFailingConfigAnswerEndsInItsCode() throws Exception {
        assertEquals("ok", answer("adx-banner"));
        // DEV_MODE_2 is a static flag. The adx-dev answer turns it on while its load still fails
        // with 5011.
        assertFalse(ValretixAdsConfig.DEV_MODE_2);
        assertEquals("5011", answer("adx-dev"));
        assertTrue("devMode YES turns developer mode on", ValretixAdsConfig.DEV_MODE_2);
        assertEquals("5006", answer("no-such-block"));
        // An empty answer gets the same 5011 as adx-dev, while a filtered one gets 501201.
        assertEquals("5011", answer("adx-empty"));
        assertEquals("501201", answer("adx-filtered"));

        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "{not json".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        ValretixAdsConfig.CONFIG_HOST = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        // A 200 response whose body is not JSON fails with 500501.
        assertEquals("500501", answer("adx-banner"));
        broken.stop(0);

        try (ServerSocket silent = new ServerSocket(0)) {
            ValretixAdsConfig.CONFIG_HOST = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            // The socket accepts no connection and sends nothing, so the request runs out of time
            // and yields 1100.
            assertEquals("1100", answer("adx-banner"));
        }
    }

    @Test
    public void aVideoPlanWhoseZipHasNoIndexHtmlFailsToLoad() throws Exception {
        MGAds.creator().videoObtain(activity, "adx-video-noindex", record(MGVideoAd.VideoCallback.class)).load();
        await(() -> !events.isEmpty());

        assertEquals(1, events.size());
        // Only the start is compared: 1800 as the load code and 1150 opening the message. Exactly
        // one callback must arrive.
        assertEquals(events.get(0), true, events.get(0).startsWith("onLoadedFailed[1800, 1150 "));
    }
}
