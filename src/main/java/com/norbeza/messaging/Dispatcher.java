/*
 * Declares one operation that takes a Runnable task to dispatch.
 */
package com.norbeza.messaging;

public interface Dispatcher {
	void dispatch(Runnable task);
}
