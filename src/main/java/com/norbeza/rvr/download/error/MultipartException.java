/*
 * Download exception with the message "Multipart error" that keeps the MultipartDownload it
 * concerns, so a handler can inspect its parts.
 */
package com.norbeza.rvr.download.error;

import com.norbeza.rvr.download.MultipartDownload;

public final class  MultipartException extends BaseDownloadException {
	
	private static final long serialVersionUID = 7835308901669107488L;
	private MultipartDownload download;
	
	public MultipartException(MultipartDownload download) {
		super("Multipart error");
		this.download = download;
	}
	
	public final MultipartDownload getDownload() {
		return download;
	}

}
