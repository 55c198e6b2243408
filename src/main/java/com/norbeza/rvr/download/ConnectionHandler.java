/*
 * Supplies HttpHelper with the connection for an HttpDownload and reports progress through the
 * notifier. connect first probes with a one-byte Range request. If the reply has a Content-Range
 * total that can be parsed, it records that length, marks ranges as supported and returns the
 * probe. Otherwise it disconnects and opens a plain request. Redirects and retries update the
 * task's status and run the notifier so that observers refresh.
 */
package com.norbeza.rvr.download;

import com.app.net.http.DownloadCallback;
import com.app.net.http.HttpHelper;
import com.norbeza.rvr.download.error.DownloadException;
import com.app.util.SizeLimitedCache;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ConnectionHandler implements DownloadCallback {

	private HttpDownload task;
	private final Runnable notifier;
	private URL url;
	
	ConnectionHandler(HttpDownload task, Runnable notifier) {
		super();
		this.task = task;
		this.notifier = notifier;
		url = task.url;
	}
	
	@Override
	public final Object connect() throws IOException {
		return probeRangeConnection();
	}

	@Override
	public final void cleanup() {
		task.getListener();
		SizeLimitedCache.release();
	}

	private HttpURLConnection probeRangeConnection() throws IOException {
		task.setStatus(DownloadStatus.EXTRACTING);
		notifier.run();
		HttpURLConnection probe = null;
		try {
			probe = new HttpDownload(url).openConnection();
			probe.setRequestProperty("Range", "bytes=0-0");
			HttpHelper.validate(probe);
			String contentRange = probe.getHeaderField("Content-Range");
			if (contentRange != null) {
				// For example, "bytes 0-0/2621440" yields a content length of 2621440.
				Pattern pattern = Pattern.compile("bytes \\d+-\\d+/(\\d+)");
				Matcher matcher = pattern.matcher(contentRange);
				if (matcher.find()) {
					task.setContentLength(new Long(matcher.group(1)));
					task.setRangeSupported(true);
					return probe;
				}
			}
			// A missing or unmatched header goes down the same fallback path as other runtime
			// failures.
			throw new RuntimeException("range not supported");
		} catch (DownloadException ex) {
			// Rethrown unchanged, so these errors skip the fallback below.
			throw ex;
		} catch (RuntimeException ex) {
			// Fall back to a plain request without Range
			if (probe != null) probe.disconnect();
			final HttpURLConnection connection = new HttpDownload(url).openConnection();
			task.setRangeSupported(false);
			HttpHelper.validate(connection);
			// getContentLength returns -1 when the length is unknown, and the task's length is
			// then left unset.
			final int contentLength = connection.getContentLength();
			if (contentLength >= 0)
				task.setContentLength(new Long(contentLength));
			return connection;
		}
	}

	@Override
	public final void onRetry(final int retry, final Throwable ex) {
		task.retry(retry);
		notifier.run();
	}
	
	@Override
	public final void onRedirect(final URL location) {
		// Keeps the previous URL as the task's referer, and later connects in this handler use the
		// redirect target.
		task.setReferer(url);
		url = location;
		task.setStatus(DownloadStatus.RETRYING);
		notifier.run();
	}
	
}
