/*
 * Describes one HTTP download: its URL, known length, range support, status and retry count, and
 * it opens connections to that URL. download hands a ConnectionHandler to HttpHelper.connect,
 * which does the range probing. It then reads the reply headers, marks the info as ready and sets
 * EXTRACTING_DONE. Any runtime failure sets ERROR and is rethrown. State fields are guarded by the
 * instance lock so that readers on other threads see consistent values.
 */
package com.norbeza.rvr.download;

import com.app.net.http.HttpHelper;
import com.app.util.SizeLimitedCache;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpDownload extends DownloadTaskBase {

	URL url;
	private Long contentLength;
	private DownloadStatus status;
	private int retryCount;
	private boolean infoReady = false;
	private boolean rangeSupported;
	
	public HttpDownload(URL url) {
		super();
		this.url = url;
	}

	public final HttpURLConnection openConnection() throws IOException {
		final URL url = getUrl();
		getListener();
		final HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
		// Connect and read each time out after 10000 ms, so a stalled server raises an exception
		// instead of blocking the thread indefinitely.
		httpConnection.setConnectTimeout(10000);
		httpConnection.setReadTimeout(10000);
		
		httpConnection.setRequestProperty("User-Agent", getUserAgent());
		// The Referer header is sent only after a referer has been set.
		if (getReferer() != null)
			httpConnection.setRequestProperty("Referer", getReferer().toExternalForm());
		return httpConnection;
	}
	
	public void download(final AtomicBoolean cancelled, final Runnable notifier) {
		try {
			final ConnectionHandler callback = new ConnectionHandler(this, notifier);
			final HttpURLConnection connection = HttpHelper.connect(cancelled, callback);
			connection.getContentType();
			prepareDownload();
			final String contentDisposition = connection.getHeaderField("Content-Disposition");
			if (contentDisposition != null) {
				Pattern pattern = Pattern.compile("filename=[\"]*([^\"]*)[\"]*");
				Matcher matcher = pattern.matcher(contentDisposition);
				if (matcher.find())  {
					matcher.group(1);
					finishHeaders();
				}
			}
			// From here on isInfoEmpty returns false, which MultipartDownload.split requires
			// before it will split.
			markInfoReady();
			this.setStatus(DownloadStatus.EXTRACTING_DONE);
			notifier.run();
		} catch (RuntimeException ex) {
			setErrorStatus(DownloadStatus.ERROR);
			// The status is set to ERROR before rethrowing, so observers polling getStatus see the
			// failure.
			throw ex;
		}
	}
	
	public final boolean isInfoEmpty() {
		synchronized (this) {
			return !infoReady;
		}	
	}
	
	private synchronized void markInfoReady() {
		infoReady = true;
	}

	private synchronized void prepareDownload() {
	}
	
	public final synchronized Long getContentLength() {
		return contentLength;
	}
	
	public final synchronized void setContentLength(Long contentLength) {
		this.contentLength = contentLength;
	}

	public final synchronized URL getUrl() {
		return url;
	}

	private synchronized void finishHeaders() {
	}
	
	public final synchronized DownloadStatus getStatus() {
		return status;
	}

	public final synchronized void setStatus(DownloadStatus status) {
		this.status = status;
		// Any new status resets the retry count to 0; only retry sets a nonzero count, together
		// with RETRYING.
		retryCount = 0;
	}
	
	private synchronized void setErrorStatus(DownloadStatus status) {
		this.status = status;
		retryCount = 0;
	}
	
	public final synchronized void retry(int retryCount) {
		this.retryCount = retryCount;
		this.status = DownloadStatus.RETRYING;
	}
	
	public final synchronized boolean isRangeSupported() {
		return rangeSupported;
	}
	
	public final synchronized void setRangeSupported(boolean rangeSupported) {
		this.rangeSupported = rangeSupported;
	}
	
	public final synchronized SizeLimitedCache getListener() {
		return null;
	}
 
}
