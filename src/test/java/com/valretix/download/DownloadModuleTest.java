/*
 * Exercises DownloadModule against local HTTP servers. One is an AdServer that serves files from a
 * temporary folder; the others are ad hoc servers that ignore Range or never answer. Each test
 * writes bytes into the folder with serve and starts a download through IDownloader.Params. It
 * then waits up to ten seconds for the callback to complete a future with ok or the failure text.
 * Finally it compares the bytes saved under AD_ROOT_PATH plus the save dir. Essential URLs decide
 * the result, while failing additional URLs do not turn it into a failure.
 */
package com.valretix.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.ioc.module.IDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadModuleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AdServer server;
    /**
     * JUnit makes a new test instance per test, so each test gets its own module.
     */
    private final DownloadModule module = new DownloadModule();

    @Before
    public void setUp() throws Exception {
        // Built over the temporary folder, so every file that serve writes is reachable under
        // files/ on server.url().
        server = new AdServer(AdServer.INVENTORY, folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String await(CompletableFuture<String> result) throws Exception {
        // A bounded wait: a callback that never fires fails the test with a TimeoutException
        // instead of hanging it.
        return result.get(10, TimeUnit.SECONDS);
    }

    private static IDownloader.DownloadCallback callback(final CompletableFuture<String> result) {
        return new IDownloader.DownloadCallback() {
            @Override
            public void onDownLoadFailed(String msg) {
                // A CompletableFuture keeps only its first completion, so a later second callback
                // cannot change the result.
                result.complete("failed: " + msg);
            }

            @Override
            public void onDownloadSucceed() {
                result.complete("ok");
            }
        };
    }

    private byte[] serve(String name, int size) throws Exception {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i is the low eight bits of i*31, so i=9 gives 279, stored as 23. A shifted or
            // truncated copy therefore fails the compare, where all-zero content might not.
            data[i] = (byte) (i * 31);
        }
        Files.write(new File(folder.getRoot(), name).toPath(), data);
        return data;
    }

    private static File saved(String dir, String name) {
        // Root, dir and name are joined with no separator, so dir must end in a slash.
        return new File(ValretixAdsConfig.AD_ROOT_PATH + dir + name);
    }

    @Test
    public void downloadsEssentialAndAdditionalUrlsIntoTheSaveDir() throws Exception {
        byte[] video = serve("video.mp4", 20000);
        byte[] icon = serve("icon.png", 300);
        CompletableFuture<String> result = new CompletableFuture<>();
        module.downLoad(new IDownloader.Params()
                .setEssentialTaskUrls(Collections.singletonList(server.url() + "files/video.mp4"))
                .setAdditionalTaskUrls(Collections.singletonList(server.url() + "files/icon.png"))
                .setDirForSave("Both/")
                .setCallback(callback(result)));

        assertEquals("ok", await(result));
        assertArrayEquals(video, Files.readAllBytes(saved("Both/", "video.mp4").toPath()));
        assertArrayEquals(icon, Files.readAllBytes(saved("Both/", "icon.png").toPath()));
    }

    @Test
    public void resumesAPartialTmpFileWithRange() throws Exception {
        byte[] data = serve("clip.mp4", 10000);
        // The partial file lies in the save dir under the file name plus AD_TMP_FILE_EXTENSION,
        // holding the first 4000 of 10000 bytes.
        File dir = new File(ValretixAdsConfig.AD_ROOT_PATH + "Resume/");
        dir.mkdirs();
        // the first 4000 bytes are already there from an earlier, broken download
        Files.write(new File(dir, "clip.mp4" + ValretixAdsConfig.AD_TMP_FILE_EXTENSION).toPath(),
                Arrays.copyOf(data, 4000));
        CompletableFuture<String> result = new CompletableFuture<>();
        module.downLoad(new IDownloader.Params()
                .setEssentialTaskUrls(Collections.singletonList(server.url() + "files/clip.mp4"))
                .setDirForSave("Resume/")
                .setCallback(callback(result)));

        assertEquals("ok", await(result));
        assertArrayEquals(data, Files.readAllBytes(saved("Resume/", "clip.mp4").toPath()));
        // After success the tmp file is gone and only the final name remains.
        assertFalse(new File(dir, "clip.mp4" + ValretixAdsConfig.AD_TMP_FILE_EXTENSION).exists());
    }

    @Test
    public void aServerThatIgnoresTheRangeReplacesThePartialTmpFile() throws Exception {
        byte[] data = serve("whole.mp4", 6000);
        HttpServer noRange = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noRange.createContext("/", exchange -> {
            // Answers 200 with the whole body whatever Range the request asks for.
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        noRange.start();
        File dir = new File(ValretixAdsConfig.AD_ROOT_PATH + "NoRange/");
        dir.mkdirs();
        // A 1000-byte tmp file of zeros. Appending the 6000-byte full body to it would give 7000
        // bytes and fail the compare below.
        Files.write(new File(dir, "whole.mp4" + ValretixAdsConfig.AD_TMP_FILE_EXTENSION).toPath(), new byte[1000]);
        CompletableFuture<String> result = new CompletableFuture<>();
        module.downLoad(new IDownloader.Params()
                .setEssentialTaskUrls(Collections.singletonList(
                        "http://127.0.0.1:" + noRange.getAddress().getPort() + "/whole.mp4"))
                .setDirForSave("NoRange/")
                .setCallback(callback(result)));

        assertEquals("ok", await(result));
        noRange.stop(0);
        assertArrayEquals(data, Files.readAllBytes(saved("NoRange/", "whole.mp4").toPath()));
    }

    @Test
    public void emptyOrFailingAdditionalUrlsDoNotHoldBackTheSuccess() throws Exception {
        byte[] video = serve("main.mp4", 3000);
        CompletableFuture<String> result = new CompletableFuture<>();
        module.downLoad(new IDownloader.Params()
                .setEssentialTaskUrls(Collections.singletonList(server.url() + "files/main.mp4"))
                .setAdditionalTaskUrls(Arrays.asList("", server.url() + "files/missing.png"))
                .setDirForSave("Extras/")
                .setCallback(callback(result)));

        assertEquals("ok", await(result));
        assertArrayEquals(video, Files.readAllBytes(saved("Extras/", "main.mp4").toPath()));
        assertFalse(saved("Extras/", "missing.png").exists());
    }

    @Test
    public void failsWhenAnEssentialUrlDoesNotArriveInTime() throws Exception {
        // A bound socket that never accepts. The TCP connection waits in the backlog with no
        // answer, so only the 300 timeout set below ends the download.
        try (ServerSocket silent = new ServerSocket(0)) {
            CompletableFuture<String> result = new CompletableFuture<>();
            module.downLoad(new IDownloader.Params()
                    .setEssentialTaskUrls(Collections.singletonList(
                            "http://127.0.0.1:" + silent.getLocalPort() + "/files/never.mp4"))
                    .setDirForSave("Slow/")
                    .setTimeOut(300)
                    .setCallback(callback(result)));

            assertEquals("failed: download resource time out.", await(result));
        }
    }

    @Test
    public void rejectsAnEmptyUrl() throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        // The single-URL download() applies the same check: an empty URL fails at position 0 of
        // the essential list.
        module.download("", callback(result));

        assertEquals("failed: item essential url is empty, position=0", await(result));
    }
}
