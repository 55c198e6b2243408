/*
 * A generic cache type whose constructor takes the byte limit; release is static and acts on no
 * instance.
 */
package com.app.util;

/**
 * A cache whose content may not exceed maxSize bytes.
 */
public final class SizeLimitedCache<K, V> {

	public SizeLimitedCache(long maxSize) {
	}

	/**
	 * Frees what the caches hold; no code stores entries in them yet, so there is nothing to free.
	 */
	public static void release() {
	}
}
