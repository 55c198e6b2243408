package com.norbeza.messaging;

public interface EventBus2 {	
	/**
	 * Sends a message on topic; MessageBus2 may deliver it later on a Scheduler.
	 */
	void publish(Object source, String topic, Object data);
}
