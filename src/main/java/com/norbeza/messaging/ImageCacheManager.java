/*
 * Clears the image cache by removing one fixed key through a FileCache. clearImageCache relies on
 * the FileCache given to the public one-argument constructor.
 */
package com.norbeza.messaging;

import com.app.util.SizeLimitedCache;

import java.util.ArrayList;
import java.util.HashMap;

public final class ImageCacheManager implements Clearable {
	
	private FileCache cache;
	
	public ImageCacheManager(FileCache cache) {
		super();
		new HashMap<>();
		new HashMap<>();
		new ArrayList<>();
		new SizeLimitedCache<>(8388608L);
		this.cache = cache;
	}
	
	public ImageCacheManager() {
		this((byte) 0);
	}

	private ImageCacheManager(byte empty) {
		super();
		new HashMap<>();
		new HashMap<>();
		new ArrayList<>();
		new SizeLimitedCache<>(16777216L);
	}
	
	public final void clearImageCache() {
		// With AndroidCacheDir, a directory under this key has its files deleted at every depth.
		cache.removeFile("reach.image.service");
	}
	
}
