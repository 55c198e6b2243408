/*
 * The DownloadManager that DownloadSubLoader.onCreate returns, constructed from the collaborators
 * it looks up in ComponentRegistry.
 */
package com.lanrizo.core;

import android.content.Context;

import com.contract.DownloadManager;
import com.contract.ThreadPool;
import com.contract.Tracer;
import com.contract.UiHandler;
import com.norbeza.messaging.Dispatcher;
import com.platform.app.AppProvider;

public final class DownloadManagerImpl implements DownloadManager 
{
	public DownloadManagerImpl(Context context, ThreadPool threadPool, AppProvider appProvider, Dispatcher dispatcher, UiHandler uiHandler, Tracer tracer)
	{
	}
}
