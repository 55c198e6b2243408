/*
 * Declares an empty interface with no methods; it adds no members to any implementing type.
 */
package com.contract;

public interface DownloadManager {
}
