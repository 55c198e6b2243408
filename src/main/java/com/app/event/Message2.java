/*
 * An immutable topic label: the topic is set once in the constructor and never changes.
 */
package com.app.event;

/**
 * A message published on a topic; the payload travels beside it to the handlers.
 */
public final class Message2 {

	private final String topic;

	public Message2(String topic) {
		this.topic = topic;
	}

	public final String getTopic() {
		return topic;
	}
}
