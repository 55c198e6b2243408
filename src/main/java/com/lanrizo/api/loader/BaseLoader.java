/*
 * Base type for loaders: ComponentRegistry asks getAvailableClass which classes a loader builds
 * and calls its onCreate for them. wakeUp lets a root loader add its sub-loaders, registers every
 * loader, then wakes each in list order.
 */
package com.lanrizo.api.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrizo.core.ComponentRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * A loader offers classes (getAvailableClass) that ComponentRegistry builds through its onCreate.
 * The root loader names its sub-loaders in onInitSubLoader; wakeUp registers them all and wakes
 * each one.
 */
public abstract class BaseLoader 
{
	/**
	 * SmartMgr passes false: loaders wake on the caller's thread.
	 */
	protected BaseLoader(boolean async)
	{
	}

	protected BaseLoader()
	{
		this(false);
	}

	public synchronized static void setup(String appId, String token, String channel, Object listener)
	{
	}

	/**
	 * A null loader (SmartMgr.onActive before init) has nothing to wake.
	 */
	public static void wakeUp(BaseLoader loader, Context context, Intent intent)
	{
		if(loader == null)
			return;
		List<BaseLoader> loaders = new ArrayList<BaseLoader>();
		loaders.add(loader);
		// The list already holds the root, and sub-loaders are appended to it. Registering all of
		// them before any onWakeSelf lets a waking loader look up classes that any of them
		// provides.
		loader.onInitSubLoader(loaders);
		for(BaseLoader l : loaders)
			ComponentRegistry.register(l);
		for(BaseLoader l : loaders)
			l.onWakeSelf(context, intent);
	}

	public abstract void onWakeSelf(Context context, Intent intent);

	public abstract void onInitSubLoader(List<BaseLoader> loaderList, Object... args);

	/**
	 * The registry caches a non-null return; after a null it calls onCreate again on the next
	 * request.
	 */
	public abstract Object onCreate(Context context, Class<?> c);

	public abstract Class<?>[] getAvailableClass(Object... args);

	public abstract void keepClass(List<Object> list, Activity thisAct, Bundle savedInstanceState);
}
