/*
 * Picks a cache directory for the app and deletes entries under it by key. initCacheDir must run
 * before removeFile, because removeFile does nothing while cacheDir is null. It prefers external
 * storage when it is mounted and otherwise uses the internal cache directory.
 */
package com.norbeza.messaging;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class AndroidCacheDir implements FileCache {
	
	private File cacheDir;
	private Context context;
	
	public AndroidCacheDir(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Deletes files at every depth but keeps directories; listFiles() is null for a missing path.
	 */
	private void deleteRecursively(File dir) {
		File[] files = dir.listFiles();
		if (files == null) return;
		for(File file : files) {
			if (file.isDirectory()) {
				deleteRecursively(file);
			} else {
				file.delete(); 
			}
		}
	}

	@Override
	public final void removeFile(String cacheKey) {
		if (cacheDir == null) return;
		File cacheFile = new File(cacheDir, cacheKey);
		if (cacheFile.isFile()) cacheFile.delete();
		else deleteRecursively(cacheFile);
	}
	
	public final void initCacheDir() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				cacheDir = context.getExternalCacheDir();
			else
				cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/cache/");
		}
		else
			cacheDir = context.getCacheDir();
		// The path built by hand for older versions may not exist yet, so it is created here.
		if (cacheDir != null && !cacheDir.exists())
			cacheDir.mkdirs();	
	}


}
