/*
 * Tests the incremental-update client against MamServer. Before each test a fresh server is
 * started, the host Activity is set up, and the app's server URL is pointed at the server. The
 * tests then check for packages, start an update and watch listener events, and call the plain
 * version check. Answers come back through callbacks, so `await` polls with main-looper idling
 * until the expected events have been collected.
 */
package com.uzmap.pkg.uzkit.update.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.IncPackage;
import com.uzmap.pkg.openapi.mam.Results;
import com.uzmap.pkg.openapi.mam.SmartUpdateCallback;
import com.uzmap.pkg.openapi.mam.SmartUpdateListener;
import com.uzmap.pkg.openapi.mam.UpdateCallback;
import com.uzmap.pkg.uzkit.request.HttpResult;
import com.uzmap.pkg.uzkit.update.AppInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SmartUpdateClientTest {

    private MamServer server;
    private AppInfo app;
    /**
     * Collects SmartUpdateCallback results in call order: a package list and its description, or a
     * single "error N" string.
     */
    private final List<Object> events = new ArrayList<Object>();

    @Before
    public void startHost() throws Exception {
        server = new MamServer();
        // The engine starts with the host's Activity; the update server setting points here.
        Robolectric.buildActivity(ExternalActivity.class).setup();
        app = AppInfo.getInstance();
        app.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        // Stopping with delay 0 frees the port at once, so the next test's server starts cleanly.
        server.server.stop(0);
    }

    @Test
    public void checkThenApplySmartUpdate() {
        SmartUpdateClient client = SmartUpdateClient.getInstance();
        SmartUpdateCallback callback = new SmartUpdateCallback() {
            @Override
            public void onResult(List<IncPackage> packages, String des) {
                events.add(packages);
                events.add(des);
            }

            @Override
            public void onError(int errorType, String des) {
                events.add("error " + errorType);
            }
        };
        // An unknown path gets MamServer's 404, which the client reports as an HTTP error.
        app.serverUrl = server.url() + "/gone";
        client.checkSmartUpdate(callback);
        await(() -> events.size() == 1);
        assertEquals("error " + HttpResult.ERROR_HTTP, events.remove(0));

        app.serverUrl = server.url();
        // With incNo 1 the server returns every package whose index is above 1, here packages 2
        // and 3.
        app.setIncNo(1);
        client.checkSmartUpdate(callback);
        await(() -> events.size() == 2);
        @SuppressWarnings("unchecked")
        List<IncPackage> packages = (List<IncPackage>) events.remove(0);
        events.clear();
        assertEquals(2, packages.size());
        IncPackage first = packages.get(0);
        assertEquals(2, first.index);
        assertEquals("1.0.2", first.version);
        assertEquals("new home page", first.extra);
        assertFalse(first.silent);

        final List<Object> updates = new ArrayList<Object>();
        SmartUpdateListener listener = new SmartUpdateListener() {
            @Override
            public void onStart(List<IncPackage> list) {
                updates.add("start " + list.size());
            }

            @Override
            public void onStatusChange(int status, int totalLen, int currLen, double per) {
                updates.add(new double[]{status, totalLen, currLen, per});
            }

            @Override
            public void onFinish(boolean success, String des) {
                updates.add(success + " " + des);
            }
        };
        // onStart comes back before this call returns, with the two packages from the last check.
        client.startSmartUpdate(listener);
        assertEquals("start 2", updates.get(0));
        // While it runs, a check sends nothing and a second start is refused.
        client.checkSmartUpdate(callback);
        // A check during an update answers at once with no request sent; its description is the
        // second event.
        assertEquals("update running!", events.get(1));
        events.clear();
        List<Object> refused = new ArrayList<Object>();
        client.startSmartUpdate(new SmartUpdateListener() {
            public void onStart(List<IncPackage> list) { }

            public void onStatusChange(int status, int totalLen, int currLen, double per) { }

            public void onFinish(boolean success, String des) {
                refused.add(success + " " + des);
            }
        });
        assertEquals("false no inc package or update running", refused.get(0));

        // Waits for the finish string; the entry just before it is the last progress report.
        await(() -> updates.get(updates.size() - 1) instanceof String && updates.size() > 1);
        assertEquals("true success", updates.get(updates.size() - 1));
        double[] last = (double[]) updates.get(updates.size() - 2);
        // Total and current length 30000 are the two package sizes summed; 2.zip alone is 20000,
        // so package 3 is 10000.
        assertEquals(30000, (int) last[1]);
        assertEquals(30000, (int) last[2]);
        assertEquals(100, last[3], 0.001);
        // incNo now equals the highest installed index, 3.
        assertEquals(3, app.getIncNo());
        assertEquals(20000, new File(app.getContext().getFilesDir(), "mam/2.zip").length());

        // Installed packages wait for the next start: a check now gives no packages.
        client.checkSmartUpdate(callback);
        await(() -> events.size() == 2);
        assertTrue(((List<?>) events.get(0)).isEmpty());
    }

    @Test
    public void checkUpdateGivesResults() throws Exception {
        final Results[] results = new Results[1];
        SmartUpdateClient.getInstance().checkUpdate(new UpdateCallback() {
            @Override
            public void onResult(Results r) {
                results[0] = r;
            }
        });
        await(() -> results[0] != null);
        assertEquals(200, results[0].statusCode);
        JSONObject data = new JSONObject(results[0].data);
        // The server reports its file's appVersion 1.2 and update true, because the version the
        // client sent is not 1.2.
        assertEquals("1.2", data.getString("version"));
        assertTrue(data.getBoolean("update"));
        assertEquals(HttpResult.ERROR_NONE, results[0].errorType);
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so callbacks posted there run, and
     * fails with "timed out" if the condition never holds.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
