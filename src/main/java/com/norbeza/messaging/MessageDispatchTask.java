/*
 * Delivers one message and its payload to every handler registered for the topic at the moment the
 * task runs, not at the moment it was published.
 */
package com.norbeza.messaging;

import com.app.event.Message2;
import com.app.log.AppLog;
import com.app.net.http.MessageHandler;

import java.util.ArrayList;
import java.util.List;

final class MessageDispatchTask implements Runnable {
	
	private final Message2 message;
	private final Object data;
	private MessageBus2 bus;
	
	MessageDispatchTask(MessageBus2 bus, Message2 message, Object data) {
		super();
		this.bus = bus;
		this.message = message;
		this.data = data;
	}

	@Override
	public final void run() {
	    List<MessageHandler> subscribers = bus.handlers.get(message.getTopic());
	    if (subscribers == null) {
	        AppLog.warn("There are no handlers defined for message '" + message.getTopic() + "'");
	        return;
	    }
	    // Iterating over a copy means a handler that subscribes during delivery does not change
	    // the list being looped over.
	    List<MessageHandler> handlers = new ArrayList<MessageHandler>(subscribers);
	    AppLog.debug("Processing message " + message.getTopic() + " with " + handlers.size() + " handlers.");
	    for (MessageHandler handler : handlers) {
	    	handler.handle(message, data);
	    }
	}

}
