/*
 * Keeps a map from each topic to its handler list and delivers each published payload by wrapping
 * it in a MessageDispatchTask. With a Scheduler the task runs later through schedule; without one
 * it runs on the caller's thread before publish returns.
 */
package com.norbeza.messaging;

import com.app.event.Message2;
import com.app.log.AppLog;
import com.app.net.http.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageBus2 implements EventBus2 {
	
	/**
	 * Package-private so MessageDispatchTask can read it; a handler subscribed twice to a topic is
	 * called twice.
	 */
	Map<String, List<MessageHandler>> handlers = new HashMap<String, List<MessageHandler>>();
	private Scheduler scheduler = null;
	
	public MessageBus2(Scheduler scheduler) {
		this.scheduler = scheduler;
	}
	
	public MessageBus2() {
		super();
	}

	@Override
	public final void publish(Object source, String topic, Object payload) {
		Message2 message = new Message2(topic);
		AppLog.debug("Sending message " + message.getTopic());
		Runnable task = new MessageDispatchTask(this, message, payload);
		if (scheduler != null) {
			scheduler.schedule(task);
		} else {
			task.run();
		}
	}

	@Override
	public final void subscribe(String topic, MessageHandler handler) {
		List<MessageHandler> list = handlers.get(topic);
		if (list == null) handlers.put(topic, list = new ArrayList<MessageHandler>());
		list.add(handler);
	}

}
