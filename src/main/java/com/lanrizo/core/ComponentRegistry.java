/*
 * Lazy, synchronized service lookup: get returns the cached instance for a class, or has create
 * make one and caches only non-null results. create asks the registered loaders in registration
 * order, then falls back to building Scheduler, EventBus2 and Clearable itself.
 */
package com.lanrizo.core;

import android.content.Context;

import com.lanrizo.api.loader.BaseLoader;
import com.norbeza.messaging.AndroidCacheDir;
import com.norbeza.messaging.Clearable;
import com.norbeza.messaging.EventBus2;
import com.norbeza.messaging.ImageCacheManager;
import com.norbeza.messaging.MainThreadScheduler;
import com.norbeza.messaging.MessageBus2;
import com.norbeza.messaging.Scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out one instance per class: built by the first registered loader that offers the class,
 * else by the SDK's own messaging and cache parts. Anything else, and null, gives null.
 */
public final class ComponentRegistry 
{
	private static final List<BaseLoader> loaders = new ArrayList<BaseLoader>();
	/**
	 * Entries are never removed, so once a class has a non-null instance it is not built again.
	 */
	private static final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

	public synchronized static void register(BaseLoader loader)
	{
		if(!loaders.contains(loader))
			loaders.add(loader);
	}

	public synchronized static <T> T get(Class<T> c, Context context)
	{
		if(c == null)
			return null;
		Object component = components.get(c);
		if(component == null) {
			component = create(c, context);
			if(component != null)
				components.put(c, component);
		}
		// c.cast throws ClassCastException if a loader returned an object of another type.
		return c.cast(component);
	}

	private static Object create(Class<?> c, Context context)
	{
		for(BaseLoader loader : loaders) {
			// The first loader listing c decides, even if its onCreate returns null; the built-in
			// fallbacks below are then skipped.
			if(Arrays.asList(loader.getAvailableClass()).contains(c))
				return loader.onCreate(context, c);
		}
		if(Scheduler.class.equals(c)) {
			MainThreadScheduler scheduler = new MainThreadScheduler();
			scheduler.initHandler();
			return scheduler;
		}
		if(EventBus2.class.equals(c))
			return new MessageBus2(get(Scheduler.class, context));
		if(Clearable.class.equals(c)) {
			AndroidCacheDir cacheDir = new AndroidCacheDir(context);
			// The cache directory is prepared before the manager that uses it is built.
			cacheDir.initCacheDir();
			return new ImageCacheManager(cacheDir);
		}
		return null;
	}
}
