/*
 * connect drives a DownloadCallback through retries and redirects. validate turns a response
 * status into the exceptions that loop reacts to.
 */
package com.app.net.http;

import com.norbeza.rvr.download.error.BaseDownloadException;
import com.norbeza.rvr.download.error.CancelledException;
import com.norbeza.rvr.download.error.ErrorCodeException;
import com.norbeza.rvr.download.error.RedirectException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpHelper {

	private static final int MAX_RETRIES = 3;
	private static final int MAX_REDIRECTS = 5;

	/**
	 * Calls callback.connect() until it gives a connection: a redirect goes to onRedirect and an
	 * IOException to onRetry before the next try. Past the limits, or once cancelled, it throws.
	 */
	public static HttpURLConnection connect(AtomicBoolean cancelled, DownloadCallback callback) {
		// Separate counters: a redirect never uses up a retry, and an IOException never uses up a
		// redirect.
		int retry = 0;
		int redirects = 0;
		try {
			while (true) {
				// Checked before every attempt, so a cancel takes effect at the next try, not in
				// the middle of one.
				if (cancelled.get())
					throw new CancelledException();
				try {
					return (HttpURLConnection) callback.connect();
				} catch (RedirectException ex) {
					if (++redirects > MAX_REDIRECTS)
						throw ex;
					callback.onRedirect(ex.getRedirectUrl());
				} catch (IOException ex) {
					// MAX_RETRIES of 3 allows four attempts: the fourth IOException makes retry 4,
					// and it is thrown wrapped.
					if (++retry > MAX_RETRIES)
						throw new BaseDownloadException(ex);
					callback.onRetry(retry, ex);
				}
			}
		} finally {
			callback.cleanup();
		}
	}

	/**
	 * Sends the request. A 3xx answer raises RedirectException (redirects are not followed here),
	 * any other answer outside 2xx raises ErrorCodeException.
	 */
	public static void validate(HttpURLConnection connection) throws IOException {
		connection.setInstanceFollowRedirects(false);
		int code = connection.getResponseCode();
		// Integer division groups the statuses: 302 and 304 both give 3, while 404 gives 4 and
		// becomes ErrorCodeException(404).
		if (code / 100 == 3)
			throw new RedirectException(connection);
		if (code / 100 != 2)
			throw new ErrorCodeException(code);
	}
}
