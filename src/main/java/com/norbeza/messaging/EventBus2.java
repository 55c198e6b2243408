/*
 * Declares topic-based publishing, with handlers subscribed per topic string.
 */
package com.norbeza.messaging;

import com.app.net.http.MessageHandler;

public interface EventBus2 {	
	void publish(Object source, String topic, Object data);
	void subscribe(String topic, MessageHandler handler);
}
