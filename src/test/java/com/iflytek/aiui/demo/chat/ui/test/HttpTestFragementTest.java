/*
 * Runs the HTTP test screen of ChatActivity against a local HttpServer that counts every request
 * and answers 204 with no body. Before each test, openHttpTest starts the server and opens the
 * screen from the menu; stopServer shuts the server down afterwards. enter fills both URL fields
 * and flushes the binding. One test charts an answering URL against a port with no listener and
 * then stops and clears; the other checks that an empty first URL blocks the start.
 */
package com.iflytek.aiui.demo.chat.ui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.data.LineData;
import com.iflytek.aiui.demo.chat.ChatActivity;
import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.databinding.HttpTestFragmentBinding;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpTestFragementTest {
    /**
     * Atomic because the server's own thread increments it while the test thread reads it.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private HttpTestFragmentBinding binding;

    @Before
    public void openHttpTest() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                // A length of -1 sends no body, so each request ends as soon as it is counted.
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        server.start();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_http_test);
        idle();
        // The fragment opened from the menu sits in android.R.id.content, so its binding is looked
        // up through that container.
        binding = DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(String first, String second) {
        binding.firstUrlText.setText(first);
        binding.secondUrlText.setText(second);
        idle();
        binding.executePendingBindings();
    }

    @Test
    public void testChartsEachUrlUntilStopped() throws Exception {
        // Binding a socket and closing it again yields a port nothing listens on, so requests to
        // silent are refused rather than answered.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        String silent = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping";
        enter(url, silent);
        // A non-empty first URL enables the second field and shows the first clear button.
        assertTrue(binding.secondUrlText.isEnabled());
        assertEquals(View.VISIBLE, binding.firstClearBtn.getVisibility());

        binding.testBtn.performClick();
        binding.executePendingBindings();
        assertEquals("Stop test", binding.testBtn.getText().toString());
        assertFalse(binding.firstUrlText.isEnabled());
        assertFalse(binding.secondUrlText.isEnabled());
        assertEquals(View.VISIBLE, binding.dataChart.getVisibility());

        LineData data = null;
        // Requests run off the main thread, so the loop sleeps in real time and idles the looper
        // to deliver results. It runs for at most 100 rounds of 100 ms, until the first data set
        // holds two points.
        for (int i = 0; i < 100 && (data == null || data.getDataSets().get(0).getValues().size() < 2); i++) {
            Thread.sleep(100);
            idle();
            data = binding.dataChart.getData();
        }
        assertTrue(hits.get() >= 2);
        assertEquals(url, data.getDataSets().get(0).getLabel());
        assertTrue(data.getDataSets().get(0).getValues().get(1).getY() >= 0);
        // The URL that does not answer gets no point.
        assertEquals(silent, data.getDataSets().get(1).getLabel());
        assertEquals(0, data.getDataSets().get(1).getValues().size());

        binding.testBtn.performClick();
        binding.executePendingBindings();
        assertEquals("Start test", binding.testBtn.getText().toString());
        assertEquals(View.GONE, binding.dataChart.getVisibility());
        // The hit count is taken after stopping and must not grow over the next 1.5 s, so no
        // request goes out once testing stops.
        int stoppedAt = hits.get();
        Thread.sleep(1500);
        assertEquals(stoppedAt, hits.get());

        // Clearing empties the first URL, and with it empty the second field is disabled again.
        binding.firstClearBtn.performClick();
        idle();
        binding.executePendingBindings();
        assertEquals("", binding.firstUrlText.getText().toString());
        assertFalse(binding.secondUrlText.isEnabled());
    }

    @Test
    public void emptyFirstUrlStartsNoTest() {
        enter("", "http://127.0.0.1/");
        assertFalse(binding.secondUrlText.isEnabled());
        // The click must not start testing; instead the first input container shows the
        // first_url_empty error.
        binding.testBtn.performClick();
        binding.executePendingBindings();
        assertFalse(binding.getTestdata().isTesting.get());
        assertEquals(View.GONE, binding.dataChart.getVisibility());
        assertEquals(binding.getRoot().getContext().getString(R.string.first_url_empty),
                binding.firstInputContainer.getError().toString());
    }
}
