package com.lanrizo.core;

import android.content.Context;

import com.contract.DownloadManager;
import com.contract.UiHandler;
import com.platform.app.AppProvider;
import com.platform.log.Logger;

public final class SmartServiceImpl implements SmartService 
{
	private final Context context;
	private final AppProvider appProvider;
	private final DownloadManager downloadManager;
	private final UiHandler uiHandler;

	public SmartServiceImpl(Context context, AppProvider appProvider, DownloadManager downloadManager, UiHandler uiHandler)
	{
		this.context = context;
		this.appProvider = appProvider;
		this.downloadManager = downloadManager;
		this.uiHandler = uiHandler;
	}

	@Override
	public void wake()
	{
		Logger.info("SmartService wake");
	}
}
