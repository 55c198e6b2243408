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
	private final Context context;
	private final ThreadPool threadPool;
	private final AppProvider appProvider;
	private final Dispatcher dispatcher;
	private final UiHandler uiHandler;
	private final Tracer tracer;

	public DownloadManagerImpl(Context context, ThreadPool threadPool, AppProvider appProvider, Dispatcher dispatcher, UiHandler uiHandler, Tracer tracer)
	{
		this.context = context;
		this.threadPool = threadPool;
		this.appProvider = appProvider;
		this.dispatcher = dispatcher;
		this.uiHandler = uiHandler;
		this.tracer = tracer;
	}
}
