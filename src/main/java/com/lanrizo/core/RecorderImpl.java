/*
 * Lazily created shared Recorder; getInstance is synchronized, so concurrent first calls still
 * create one instance.
 */
package com.lanrizo.core;

import com.contract.Recorder;

public final class RecorderImpl implements Recorder 
{
	private static RecorderImpl instance = null;

	public synchronized static Recorder getInstance()
	{
		if(instance == null) instance = new RecorderImpl();
		return instance;
	}
}
