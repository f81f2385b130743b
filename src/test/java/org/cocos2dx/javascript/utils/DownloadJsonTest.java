/*
 * Robolectric tests of DownloadJson against a local HTTP server: /switch.json returns BODY,
 * /missing a bodiless 404, and any other path a bodiless 200. Each callback records its JSON or
 * "fail", tagged with the thread it ran on, into a queue the test reads with a timeout.
 * StartDownloadJson is checked to answer on the activity's GL thread with the body intact; execute
 * is checked to return the body with its line breaks dropped and to call back off the caller's
 * thread.
 */
package org.cocos2dx.javascript.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadJsonTest {

    private static final String BODY = "{\"open\":1,\n\"ads\":[2,3]}\n";

    private HttpServer server;
    private String url;
    private AppActivity activity;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back into url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/switch.json") ? BODY.getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of -1 sends no body, so /missing and /empty come back empty.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private DownloadJson newDownload() {
        DownloadJson download = new DownloadJson(activity);
        download.SetCallback(new DownloadJavaCallback() {
            @Override
            public void OnComplete(String json) {
                results.add(json + "@" + Thread.currentThread().getName());
            }

            @Override
            public void OnFail() {
                results.add("fail@" + Thread.currentThread().getName());
            }
        });
        return download;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String next() throws InterruptedException {
        // Null after 10 s, so a callback that never comes fails an assert instead of hanging the
        // test.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void startDownloadJsonAnswersOnTheGlThread() throws Exception {
        // Learns the GL thread's name first so callback tags can be checked against it.
        activity.runOnGLThread(() -> results.add(Thread.currentThread().getName()));
        String glThread = next();
        assertNotEquals(Thread.currentThread().getName(), glThread);

        DownloadJson download = newDownload();
        download.StartDownloadJson(url + "/switch.json");
        assertEquals(BODY + "@" + glThread, next());
        download.StartDownloadJson(url + "/missing");
        assertEquals("fail@" + glThread, next());
        // A 200 with an empty body counts as a failure too.
        download.StartDownloadJson(url + "/empty");
        assertEquals("fail@" + glThread, next());
    }

    @Test
    public void executeJoinsLinesOnTheWorkerThread() throws Exception {
        String caller = Thread.currentThread().getName();
        // BODY's two lines come back joined with no line break; the 404 second URL adds nothing to
        // the result.
        assertEquals("{\"open\":1,\"ads\":[2,3]}", newDownload().execute(url + "/switch.json", url + "/missing").get(10, TimeUnit.SECONDS));
        String[] result = next().split("@");
        assertEquals("{\"open\":1,\"ads\":[2,3]}", result[0]);
        assertNotEquals(caller, result[1]);

        assertEquals("", newDownload().execute(url + "/missing").get(10, TimeUnit.SECONDS));
        assertEquals("fail", next().split("@")[0]);
    }
}
