/*
 * Entry point for the Smart service: init creates the single SmartMgr and passes the token to
 * BaseLoader.setup, and onActive later hands the intent to BaseLoader.wakeUp. On wake the loader
 * looks up SmartService through ComponentRegistry and calls wake on it. When that class is
 * requested, onCreate gathers its dependencies from the registry and builds a SmartServiceImpl.
 */
package com.lanrizo.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.contract.DownloadManager;
import com.contract.ThreadPool;
import com.contract.UiHandler;
import com.platform.app.AppProvider;
import com.norbeza.messaging.EventBus2;
import com.lanrizo.api.loader.BaseLoader;
import com.lanrizo.core.ComponentRegistry;
import com.lanrizo.core.SmartService;
import com.lanrizo.core.SmartServiceImpl;

import java.util.List;

/**
 * Root loader. It registers DownloadSubLoader and ServiceSubLoader as sub-loaders and builds
 * SmartService on request.
 */
public final class SmartMgr extends BaseLoader 
{
	// ----------[  boot functions   ]----------

	private static SmartMgr instance = null;

	private SmartMgr(boolean async)
	{
		super(false);
	}
	
	/**
	 * Runs setup only on the first call, while instance is still null; later calls with another
	 * token change nothing.
	 */
	public synchronized static void init(String token)
	{
		if(instance == null) {
			getInstance();
			BaseLoader.setup("", token, "", null);
		}
	}

	private synchronized static BaseLoader getInstance() 
	{
		if(instance == null) instance = new SmartMgr(false);
		return instance;
	}

	/**
	 * instance is set only through init, so init has to run first or null is passed to wakeUp.
	 */
	public static void onActive(Context context, Intent intent) 
	{
		wakeUp(instance, context, intent);
	}

	// ------------ overrides ------------

	@Override
	public final void onWakeSelf(Context context, Intent intent) 
	{
		ComponentRegistry.get(SmartService.class, context).wake();	
	}

	@Override
	public final void onInitSubLoader(List<BaseLoader> loaderList, Object... args) 
	{
		loaderList.add(DownloadSubLoader.getInstance());
		loaderList.add(ServiceSubLoader.getInstance());
	}
	
	@Override
	public final Object onCreate(Context context, Class<?> c) 
	{
		// Only SmartService is built here, the one class getAvailableClass lists; any other class
		// gets null.
		if(SmartService.class.equals(c)) {
			
			AppProvider appProvider = ComponentRegistry.get(AppProvider.class, context);
			DownloadManager downloadManager = ComponentRegistry.get(DownloadManager.class, context);		
			UiHandler ui = ComponentRegistry.get(UiHandler.class, context);
		
			ComponentRegistry.get(ThreadPool.class, context);
			ComponentRegistry.get(EventBus2.class, context);
			
			return new SmartServiceImpl(context, appProvider, downloadManager, ui);
		}
		return null;
	}

	@Override
	public final Class<?>[] getAvailableClass(Object ... args) 
	{
		return new Class<?>[] { SmartService.class };
	}

	@Override
	public final void keepClass(List<Object> list, Activity thisAct, Bundle savedInstanceState) 
	{
	}
	
}
