/*
 * Declares removal of a cached entry named by a string key.
 */
package com.norbeza.messaging;

public interface FileCache {
	public void removeFile(String key);
}
