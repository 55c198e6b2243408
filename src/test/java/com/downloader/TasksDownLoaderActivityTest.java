package com.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvorio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class TasksDownLoaderActivityTest {

    private final byte[] body = new byte[256 * 1024];
    private final CountDownLatch secondHalf = new CountDownLatch(1);
    private final CountDownLatch firstDone = new CountDownLatch(1);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(body, (byte) 7);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // a download stops at half the file until the test lets it go; ranges are served as asked
        server.createContext("/files/update.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String range = exchange.getRequestHeaders().getFirst("Range");
                    int from = 0, to = body.length - 1, half = body.length / 2;
                    exchange.getResponseHeaders().add("ETag", "\"v1\"");
                    if (range != null) {
                        String[] bounds = range.substring("bytes=".length()).split("-");
                        from = Integer.parseInt(bounds[0]);
                        to = bounds.length > 1 ? Integer.parseInt(bounds[1]) : to;
                        exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                    }
                    exchange.sendResponseHeaders(range != null ? 206 : 200, to + 1 - from);
                    OutputStream out = exchange.getResponseBody();
                    if (from < half && to >= half) {
                        out.write(body, from, half - from);
                        out.flush();
                        secondHalf.await();
                        from = half;
                    }
                    out.write(body, from, to + 1 - from);
                    out.close();
                } catch (Exception e) {
                    exchange.close();
                }
                if (secondHalf.getCount() == 0) {
                    firstDone.countDown();
                }
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 1000, 1000);
        // Robolectric creates no service by itself: bind FileDownloader's as Android would
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
    }

    @After
    public void tearDown() {
        secondHalf.countDown();
        server.stop(0);
    }

    private String waitForState(ListView list, String pattern) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 200 && !text.matches(pattern); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = list.getChildAt(0);
            text = row == null ? "" : ((TextView) row.findViewById(R.id.downloader_task_state)).getText().toString();
        }
        return text;
    }

    @Test
    public void addedTaskShowsProgressPausesResumesAndCompletes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TasksDownLoaderActivity.class);
        Activity activity = Robolectric.buildActivity(TasksDownLoaderActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.downloader_list);

        ((EditText) activity.findViewById(R.id.downloader_url)).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/files/update.apk");
        activity.findViewById(R.id.downloader_add).performClick();
        assertTrue(waitForState(list, "下载中 [1-9]\\d?%").matches("下载中 [1-9]\\d?%"));
        assertEquals("update.apk", ((TextView) list.getChildAt(0).findViewById(R.id.downloader_task_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.downloader_task_action).performClick();
        assertTrue(waitForState(list, "已暂停.*").startsWith("已暂停"));
        // the paused connection gets the rest of its data and ends before the task is resumed
        secondHalf.countDown();
        firstDone.await();
        Thread.sleep(300);

        list.getChildAt(0).findViewById(R.id.downloader_task_action).performClick();
        assertEquals("已完成 100%", waitForState(list, "已完成.*"));
        assertFalse(list.getChildAt(0).findViewById(R.id.downloader_task_action).isEnabled());
        File file = new File(activity.getExternalFilesDir(null), "download/update.apk");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));

        // the list is kept: opening the screen again shows the finished task
        Activity again = Robolectric.buildActivity(TasksDownLoaderActivity.class, intent).setup().get();
        assertEquals("已完成 100%", waitForState((ListView) again.findViewById(R.id.downloader_list), "已完成.*"));
    }
}
