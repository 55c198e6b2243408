/*
 * The hooks a download supplies so that HttpHelper.connect can open a connection and react to each
 * failed attempt.
 */
package com.app.net.http;

import java.io.IOException;
import java.net.URL;

/**
 * Driven by HttpHelper.connect: connect() is tried again after onRetry or onRedirect, and
 * cleanup() runs once at the end.
 */
public interface DownloadCallback {
	Object connect() throws IOException;
	void cleanup();
	void onRetry(int retry, Throwable ex);
	void onRedirect(URL location);
}
