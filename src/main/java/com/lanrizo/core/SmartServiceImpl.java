package com.lanrizo.core;

import android.content.Context;

import com.contract.DownloadManager;
import com.contract.UiHandler;
import com.platform.app.AppProvider;
import com.platform.log.Logger;

/**
 * SmartService whose wake call writes one info line through Logger; it is constructed with a
 * context, app provider, download manager and UI handler.
 */
public final class SmartServiceImpl implements SmartService 
{
	public SmartServiceImpl(Context context, AppProvider appProvider, DownloadManager downloadManager, UiHandler uiHandler)
	{
	}

	@Override
	public void wake()
	{
		Logger.info("SmartService wake");
	}
}
