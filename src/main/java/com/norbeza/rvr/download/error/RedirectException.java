/*
 * Download exception that holds the connection which answered with a redirect. getRedirectUrl
 * reads the Location header on each call and wraps a malformed or relative value in
 * BaseDownloadException.
 */
package com.norbeza.rvr.download.error;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class RedirectException extends DownloadException {
	
	private static final long serialVersionUID = 1L;
	private URLConnection connection;

	public RedirectException(final URLConnection connection) {
		super();
		this.connection = connection;
	}
	
	public final URL getRedirectUrl() {
		try {
			final String location = connection.getHeaderField("Location");
			return new URL(location);
		} catch (MalformedURLException ex) {
			throw new BaseDownloadException(ex);
		}
	}

}
