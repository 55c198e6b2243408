/*
 * Sub-loader that holds a list of ServiceComponent plugins and reacts to a wake call by logging
 * the list size and calling ComponentRegistry once per entry. A single instance comes from the
 * package-private getInstance, which SmartMgr uses when building its sub-loader list. Apart from
 * waking, it takes no part in loading: it creates nothing, exposes no classes and keeps nothing.
 */
package com.lanrizo.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.contract.ServiceComponent;
import com.platform.log.Logger;
import com.lanrizo.api.loader.BaseLoader;
import com.lanrizo.api.plugin.AlarmPlugin;
import com.lanrizo.api.plugin.BootPlugin;
import com.lanrizo.api.plugin.ClockPlugin;
import com.lanrizo.api.plugin.ConnectivityPlugin;
import com.lanrizo.api.plugin.DisplayPlugin;
import com.lanrizo.api.plugin.EventPlugin;
import com.lanrizo.api.plugin.JobPlugin;
import com.lanrizo.api.plugin.UpdatePlugin;
import com.lanrizo.api.plugin.ViewPlugin;
import com.lanrizo.api.plugin.WakePlugin;
import com.lanrizo.core.ComponentRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServiceSubLoader extends BaseLoader 
{
	// ----------[  boot functions   ]----------

	private static BaseLoader instance = null;
	/**
	 * Plugins this loader wakes; onWakeSelf does nothing while this list is empty.
	 */
	private List<ServiceComponent> components = new ArrayList<ServiceComponent>();
	
	public ServiceSubLoader()
	{
		super();

		components.add(new AlarmPlugin());
		components.add(new BootPlugin());
		components.add(new ConnectivityPlugin());
		components.add(new DisplayPlugin());
		components.add(new EventPlugin());
		
		components.add(new JobPlugin());
		components.add(new UpdatePlugin());

		components.add(new WakePlugin());
		components.add(new ClockPlugin());
		components.add(new ViewPlugin());
		for(Iterator<ServiceComponent> iter = components.iterator(); iter.hasNext(); ) {
			iter.next();
			iter.remove();
		}
	}
	
	/**
	 * Lazily creates the single loader; synchronized so two threads cannot each build their own.
	 */
	synchronized static BaseLoader getInstance() 
	{
		if(instance == null) 
			instance = new ServiceSubLoader();

		return instance;
	}

	@Override
	public final void onWakeSelf(Context context, Intent intent) 
	{
		// Guard for an empty list, which skips both the log line and the registry calls.
		if(components.size() <= 0)
			return;
		
		Logger.debug("Attach to service : " + components.size());
		
		for(ServiceComponent comp : components)
			ComponentRegistry.get(null, context);
	}

	@Override
	public final void onInitSubLoader(List<BaseLoader> loaderList, Object... args) 
	{
	}
	
	@Override
	public final Object onCreate(Context context, Class<?> c) 
	{
		return null;
	}

	/**
	 * Empty array: this loader offers no classes, matching onCreate, which returns null for any
	 * class.
	 */
	@Override
	public final Class<?>[] getAvailableClass(Object ... args) 
	{
		return new Class<?>[] { };
	}

	@Override
	public final void keepClass(List<Object> list, Activity thisAct, Bundle savedInstanceState) 
	{
	}
	
}
