package com.norbeza.messaging;

/**
 * In MainThreadScheduler, post queues immediately and schedule after 1 ms.
 */
public interface Scheduler {
	void post(Runnable task);
	void schedule(Runnable task);
}
