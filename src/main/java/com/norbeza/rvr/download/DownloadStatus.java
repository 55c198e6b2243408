/*
 * Lists the stages a download reports: extracting, done extracting, retrying, or failed.
 */
package com.norbeza.rvr.download;

public enum DownloadStatus {
	EXTRACTING, EXTRACTING_DONE, RETRYING, ERROR
}
