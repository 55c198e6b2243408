/*
 * Runs real downloads against a local HttpServer and checks the list in TasksDownLoaderActivity.
 * Tasks the page started must appear in start order, a running task must pause and resume, and the
 * resumed file must equal the served one byte for byte. The update endpoint holds each transfer at
 * the middle of the file until secondHalf is released, which keeps the task running long enough to
 * pause. firstDone then tells the test that a connection has ended after the release. Downloads
 * run on other threads, so waitForState sleeps in real time and also advances the main looper,
 * letting list updates arrive.
 */
package com.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvorio.PageRequests;
import com.welvorio.R;
import com.welvorio.WebPageModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class TasksDownLoaderActivityTest {

    /**
     * 256 KiB, all bytes set to 7; the half point is 131072.
     */
    private final byte[] body = new byte[256 * 1024];
    private final CountDownLatch secondHalf = new CountDownLatch(1);
    private final CountDownLatch firstDone = new CountDownLatch(1);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(body, (byte) 7);
        // Port 0 asks the system for a free port; url reads back the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // a download stops at half the file until the test lets it go; ranges are served as asked
        server.createContext("/files/update.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String range = exchange.getRequestHeaders().getFirst("Range");
                    // Without a Range header the whole file 0 to 262143 is sent.
                    int from = 0, to = body.length - 1, half = body.length / 2;
                    // Every response carries the same ETag; the file never changes between
                    // requests.
                    exchange.getResponseHeaders().add("ETag", "\"v1\"");
                    if (range != null) {
                        // "bytes=131072-" gives from 131072, and with no upper bound to stays
                        // 262143.
                        String[] bounds = range.substring("bytes=".length()).split("-");
                        from = Integer.parseInt(bounds[0]);
                        to = bounds.length > 1 ? Integer.parseInt(bounds[1]) : to;
                        exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                    }
                    // Ranged requests get 206 with Content-Range, whole-file ones 200; the length
                    // counts from to to inclusive, e.g. 262143 + 1 - 131072 = 131072.
                    exchange.sendResponseHeaders(range != null ? 206 : 200, to + 1 - from);
                    OutputStream out = exchange.getResponseBody();
                    // Only a transfer that crosses the half point stops there; one that starts at
                    // or after 131072 is sent straight through.
                    if (from < half && to >= half) {
                        out.write(body, from, half - from);
                        out.flush();
                        // Blocks this handler thread until the test or tearDown counts secondHalf
                        // down; once it has been released, later transfers pass without waiting.
                        secondHalf.await();
                        from = half;
                    }
                    out.write(body, from, to + 1 - from);
                    out.close();
                } catch (Exception e) {
                    // A failed write, such as on a connection the client dropped while paused,
                    // just closes the exchange.
                    exchange.close();
                }
                // Any handler that ends after the release, whether it succeeded or failed, opens
                // firstDone.
                if (secondHalf.getCount() == 0) {
                    firstDone.countDown();
                }
            }
        });
        server.createContext("/ads/ad.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A two-byte body, so the ad task finishes almost at once.
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("ad".getBytes());
                exchange.close();
            }
        });
        // A cached pool gives each request its own thread, so a handler held at the half point
        // does not delay the ad or a later resume request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        PageRequests.bindDownloader();
    }

    @After
    public void tearDown() {
        // Releasing the latch lets any held handler run out before the server stops without delay.
        secondHalf.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits up to 10 s (running the main looper) for row's state to match pattern; returns the last state read. */
    private String waitForState(ListView list, int row, String pattern) throws InterruptedException {
        String text = "";
        // At most 200 rounds of 50 ms, about 10 s; a row that is not laid out reads as empty text.
        for (int i = 0; i < 200 && !text.matches(pattern); i++) {
            // Real sleep for the download threads, then the same span of looper time for the
            // posted list updates.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View view = list.getChildAt(row);
            text = view == null ? "" : ((TextView) view.findViewById(R.id.downloader_task_state)).getText().toString();
        }
        return text;
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.downloader_task_name)).getText().toString();
    }

    @Test
    public void listsThePagesDownloadsInOrderAndPausesResumesAndCompletesThem() throws Exception {
        WebPageModule page = PageRequests.start();
        // The ad image named at login becomes the first task, row 0; the update APK becomes the
        // second, row 1.
        PageRequests.send(page, "login", new JSONObject().put("id", "7").put("adImageURL", url("/ads/ad.png")));
        PageRequests.send(page, "DownloadNewVersion", new JSONObject().put("url", url("/files/update.apk")));
        PageRequests.send(page, "downLoader", "{}");
        // downLoader starts the screen from the page; the same intent is used for both openings.
        Intent intent = shadowOf(page).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(TasksDownLoaderActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.downloader_list);

        assertEquals("已完成 100%", waitForState(list, 0, "已完成.*"));
        assertEquals("ad.png", name(list, 0));
        // Any value from 1 to 99 percent counts as running, since the server holds the file at its
        // half point.
        assertTrue(waitForState(list, 1, "下载中 [1-9]\\d?%").matches("下载中 [1-9]\\d?%"));
        assertEquals("update.apk", name(list, 1));

        // The action button toggles: this tap pauses, the later one resumes.
        list.getChildAt(1).findViewById(R.id.downloader_task_action).performClick();
        assertTrue(waitForState(list, 1, "已暂停.*").startsWith("已暂停"));
        // the paused connection gets the rest of its data and ends before the task is resumed
        secondHalf.countDown();
        firstDone.await();
        // 300 ms of real time for the downloader's threads to settle once that connection has
        // ended.
        Thread.sleep(300);

        list.getChildAt(1).findViewById(R.id.downloader_task_action).performClick();
        assertEquals("已完成 100%", waitForState(list, 1, "已完成.*"));
        // A finished task's action button is disabled.
        assertFalse(list.getChildAt(1).findViewById(R.id.downloader_task_action).isEnabled());
        File file = new File(activity.getExternalFilesDir(null), "download/update.apk");
        // Equal to the whole body: the part kept from before the pause and the resumed rest join
        // with no gap or overlap.
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));

        // the list is kept: opening the screen again shows both tasks, finished, in the same order
        ListView again = (ListView) Robolectric.buildActivity(TasksDownLoaderActivity.class, intent).setup().get().findViewById(R.id.downloader_list);
        assertEquals("已完成 100%", waitForState(again, 1, "已完成.*"));
        assertEquals("ad.png", name(again, 0));
    }
}
