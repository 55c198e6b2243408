/*
 * The callback each subscriber implements; data is the payload published with the message.
 */
package com.app.net.http;

import com.app.event.Message2;

/**
 * Receives the messages published on the topics it is subscribed to.
 */
public interface MessageHandler {
	void handle(Message2 message, Object data);
}
