/*
 * Runs tasks on the Android main thread through a Handler that initHandler creates. Until
 * initHandler succeeds, post and schedule both fall back to a new Timer on each call, which runs
 * the task on that timer's thread after 1 ms.
 */
package com.norbeza.messaging;

import android.os.Handler;
import android.os.Looper;

import com.app.log.AppLog;

import java.util.Timer;

public final class MainThreadScheduler implements Scheduler {

	private Handler mainHandler = null;
	
	public final void initHandler() {
		try {
			mainHandler = new Handler(Looper.getMainLooper());
		} catch (Exception e) {
			AppLog.error(e);
		}
	}

	@Override
	public final void post(Runnable task) {
		if (mainHandler != null) {
			mainHandler.post(task);
		} else {
			schedule(task);
		}
	}

	@Override
	public final void schedule(Runnable task) {
		if (mainHandler != null) {
			mainHandler.postDelayed(task, 1);
		} else {
			Timer timer = new Timer();
			timer.schedule(new RunnableTask(task), 1);
		}
	}
	
}
