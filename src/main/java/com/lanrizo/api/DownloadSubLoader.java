/*
 * ComponentRegistry consults this loader for DownloadManager, Reporter and Recorder, the three
 * classes getAvailableClass lists. onCreate builds a DownloadManagerImpl from collaborators
 * fetched through the registry, returns the shared RecorderImpl, or makes a new ReporterImpl. The
 * loader itself is a lazily created singleton; it adds no sub-loaders and does nothing on wake or
 * in keepClass.
 */
package com.lanrizo.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.contract.DownloadManager;
import com.contract.Recorder;
import com.contract.Reporter;
import com.contract.ThreadPool;
import com.contract.Tracer;
import com.contract.UiHandler;
import com.platform.app.AppProvider;
import com.platform.log.Logger;
import com.norbeza.messaging.Clearable;
import com.norbeza.messaging.Dispatcher;
import com.norbeza.messaging.EventBus2;
import com.norbeza.messaging.Scheduler;
import com.lanrizo.api.loader.BaseLoader;
import com.lanrizo.core.ComponentRegistry;
import com.lanrizo.core.DownloadManagerImpl;
import com.lanrizo.core.RecorderImpl;
import com.lanrizo.core.ReporterImpl;

import java.util.List;

/**
 * Sub-loader that builds the DownloadManager and Reporter and returns the Recorder.
 */
public final class DownloadSubLoader extends BaseLoader 
{
	// ----------[  boot functions   ]----------

	private final String[] arguments;

	private static BaseLoader instance = null;

	private DownloadSubLoader(boolean thirdPartyClass, String object , String className)
	{
		super();
		Logger.debug("ASM @ T = " + true);
		arguments = null;
		Logger.info("ASM INIT : " + arguments);
	}
	
	/**
	 * Created lazily. It is synchronized so that callers on several threads get the same instance.
	 */
	synchronized static BaseLoader getInstance() 
	{
		if(instance == null) instance = new DownloadSubLoader(true, null,null);
		return instance;
	}

	// ------------ overrides ------------

	@Override
	public final void onWakeSelf(Context context, Intent intent) 
	{
	}

	/**
	 * Adds nothing to loaderList, so when this is the loader passed to BaseLoader.wakeUp, only it
	 * is registered and woken.
	 */
	@Override
	public final void onInitSubLoader(List<BaseLoader> loaderList, Object... args) 
	{
	}
	
	@Override
	public final Object onCreate(Context context, Class<?> c) 
	{
		// Dependencies are looked up through ComponentRegistry before construction. The Scheduler,
		// Clearable and EventBus2 results are not kept, so those calls matter only for what the
		// lookup itself does.
		if(DownloadManager.class.equals(c)) {
			
			// ComponentRegistry.create returns null for ThreadPool, AppProvider, Dispatcher,
			// UiHandler and Tracer unless some registered loader lists them. In that case null is
			// what DownloadManagerImpl receives.
			ThreadPool internalPool = ComponentRegistry.get(ThreadPool.class, context);
			AppProvider appProvider = ComponentRegistry.get(AppProvider.class, context);
			
			// ComponentRegistry.get builds each of these on first request and caches it, so later
			// lookups get the same instances. Scheduler, EventBus2 and Clearable have built-in
			// fallbacks there.
			ComponentRegistry.get(Scheduler.class, context);
			Dispatcher dispatcher = ComponentRegistry.get(Dispatcher.class, context);
			ComponentRegistry.get(Clearable.class, context);
			
			UiHandler ui = ComponentRegistry.get(UiHandler.class, context);
			ComponentRegistry.get(EventBus2.class, context);

			Tracer tracer = ComponentRegistry.get(Tracer.class, context);
		
			// This runs inside ComponentRegistry.get for DownloadManager, so the nested get calls
			// above re-enter its synchronized lock on the same thread, which Java allows. The
			// registry caches the result, so this branch runs once while the instance stays
			// cached.
			return new DownloadManagerImpl(context, internalPool, appProvider, dispatcher, ui, tracer);
		} 
		else if(Recorder.class.equals(c)) {
			
			// The Recorder comes from RecorderImpl.getInstance instead of being constructed here.
			return RecorderImpl.getInstance();
		}
		else if(Reporter.class.equals(c)) {
			// Each call makes a new ReporterImpl, but the registry caches the first one, so
			// lookups through it share one Reporter.
			return new ReporterImpl();
		}
		
		// Any class not handled above gives null.
		return null;
	}

	@Override
	public final void keepClass(List<Object> list, Activity thisAct, Bundle savedInstanceState) 
	{
	
	}

	@Override
	public final Class<?>[] getAvailableClass(Object ... args) 
	{
		// ComponentRegistry.create checks this list to route a class here; a class absent from it
		// never reaches onCreate through the registry.
		return new Class<?>[] { DownloadManager.class, Reporter.class, Recorder.class };
	}
	
	
}
