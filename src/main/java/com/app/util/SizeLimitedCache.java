package com.app.util;

/**
 * A cache whose content may not exceed maxSize bytes.
 */
public final class SizeLimitedCache<K, V> {

	private final long maxSize;

	public SizeLimitedCache(long maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Frees what the caches hold; no code stores entries in them yet, so there is nothing to free.
	 */
	public static void release() {
	}
}
