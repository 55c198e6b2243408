/*
 * start() makes its own single-thread scheduler and runs one round at once. Each later round
 * starts a second after the previous one ends. A round requests every URL in turn and then reposts
 * the whole list of rounds. stop() shuts that scheduler down and interrupts a running round, and
 * the isShutdown check keeps such a partial round out of the results. Because it does not use the
 * app-wide executor, stopping affects nothing else.
 */
package com.iflytek.aiui.demo.chat.repository.ping;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Measures the response time of each URL again and again, one round a second, until stopped.
 */
public class HttpTestRepo {
    private static final String TAG = "HttpTestRepo";
    /**
     * Applied to connect and read separately, so one URL can take about 10 s and a round of two
     * URLs about 20 s.
     */
    private static final int TIMEOUT_MS = 5000;

    private final MutableLiveData<List<long[]>> mRounds = new MutableLiveData<>();
    private ScheduledExecutorService mExecutor;

    @Inject
    public HttpTestRepo(Context context) {
    }

    /**
     * Every round so far: the milliseconds each URL took to answer, -1 where it did not.
     */
    public LiveData<List<long[]>> getRounds() {
        return mRounds;
    }

    public void start(final List<String> urls) {
        final List<long[]> rounds = new ArrayList<>();
        // setValue needs the main thread, so start must be called from it. This clears the
        // previous test's rounds at once.
        mRounds.setValue(new ArrayList<long[]>());
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        mExecutor = executor;
        // Fixed delay means rounds never overlap: a round that takes 3 s gives starts at 0, 4 and
        // 8 s.
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                long[] times = new long[urls.size()];
                for (int i = 0; i < times.length; i++) {
                    times[i] = measure(urls.get(i));
                }
                // A round still running when the test stops is dropped.
                if (!executor.isShutdown()) {
                    rounds.add(times);
                    // A copy is posted so later rounds do not change a list that observers already
                    // have.
                    mRounds.postValue(new ArrayList<>(rounds));
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    public void stop() {
        if (mExecutor != null) {
            // shutdownNow interrupts a round in progress, and clearing the field lets a second
            // stop do nothing.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    private static long measure(String url) {
        long start = System.nanoTime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Waits only for the status line; the body is never read, so the time covers the
            // connection and the response headers.
            connection.getResponseCode();
            return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        } catch (IOException e) {
            Log.w(TAG, "no response from " + url, e);
            // -1 stands for any IO failure, including a timeout, an unknown host or a malformed
            // URL.
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
