package com.norbeza.rvr.download;

import java.net.URL;

/**
 * What every download request sends besides its URL: the User-Agent, and the Referer that a
 * redirect leaves behind.
 */
public abstract class DownloadTaskBase {

	private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android)";

	private URL referer;

	public String getUserAgent() {
		return USER_AGENT;
	}

	public final synchronized URL getReferer() {
		return referer;
	}

	public final synchronized void setReferer(URL referer) {
		this.referer = referer;
	}
}
