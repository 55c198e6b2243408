/*
 * Declares the single operation that empties an implementer's image cache.
 */
package com.norbeza.messaging;

/**
 * A cache that can be emptied; ImageCacheManager clears the image cache.
 */
public interface Clearable {
	void clearImageCache();
}
