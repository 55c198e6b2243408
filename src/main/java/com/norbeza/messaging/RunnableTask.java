/*
 * Adapts a plain Runnable to a TimerTask so that a Timer can run it.
 */
package com.norbeza.messaging;

import java.util.TimerTask;

final class RunnableTask extends TimerTask {

	private final Runnable task;
	
	RunnableTask(Runnable task) {
		super();
		this.task = task;
	}
	
	@Override
	public final void run() {
		task.run();
	}

}
