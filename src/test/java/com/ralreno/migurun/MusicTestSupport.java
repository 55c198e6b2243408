/*
 * Helpers for SDK tests against a local SportMusicServer. startServer resets the SDK's static
 * state and singletons and starts the server. It then points both SDK base URLs at the server's
 * port. The await methods drive the main looper while polling, because SDK callbacks are delivered
 * there. call() joins the two: it hands in a callback, then waits up to 10 s for its result.
 */
package com.ralreno.migurun;

import com.ralreno.migurun.bean.Result;
import com.ralreno.migurun.db.DBManager;
import com.ralreno.migurun.init.MiGuRun;
import com.ralreno.migurun.interfaces.MiGuCallback;
import com.ralreno.migurun.service.AudioPlayService;
import com.ralreno.migurun.util.Constants;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import sportmusic.SportMusicServer;

/** Starts the replacement server on a free port of 127.0.0.1 and points the SDK at it. */
public class MusicTestSupport {

    public static SportMusicServer startServer(String desKey) throws Exception {
        // Clears the static maps, lists, counter, playlist and DB singleton left by earlier tests,
        // so each test sees only its own calls.
        MiGuRun.map.clear();
        MiGuRun.musicIDs.clear();
        MiGuRun.actDatas_num = 0;
        // With the singleton nulled, the next getInstanceDbManager call builds a new manager for
        // this test's application.
        ReflectionHelpers.setStaticField(DBManager.class, "instancedDbManager", null);
        AudioPlayService.currentPlaylist = new AudioPlayService.Playlist();
        Constants.userId = "runner1";
        // The catalogue is read from a path relative to the working directory. desKey must match
        // the SDK's key for replies to be readable, which the error test relies on.
        SportMusicServer server = new SportMusicServer(new File("stubs/sportmusic/catalogue.json"), desKey);
        // listen(0) binds a free port and returns it; both the music and the activity URLs use it.
        Constants.MUSIC_URL = Constants.ACT_URL = "http://127.0.0.1:" + server.listen(0);
        return server;
    }

    /** Runs the main looper until the reference is set, for up to timeoutMs. */
    public static <T> T await(AtomicReference<T> ref, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // Idling runs the callbacks posted to the main looper, and the short sleep lets background
        // work progress. On timeout the method returns null.
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return ref.get();
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Re-checks after the loop, so the answer reflects the final state and not the timeout
        // alone.
        return condition.getAsBoolean();
    }

    /** Makes one SDK call and returns what its callback got. */
    public static <T extends Result> T call(Consumer<MiGuCallback<T>> request) throws InterruptedException {
        final AtomicReference<T> ref = new AtomicReference<>();
        // The callback only stores its result; await then returns it, or null if none arrives
        // within 10 s.
        request.accept(new MiGuCallback<T>() {
            @Override
            public void operationResult(T result) {
                ref.set(result);
            }
        });
        return await(ref, 10000);
    }
}
