/*
 * Root of the download error types, with constructors for no detail, for a message, or for a
 * wrapped cause.
 */
package com.norbeza.rvr.download.error;

/**
 * Unchecked, so it can leave download code without throws clauses.
 */
public class BaseDownloadException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseDownloadException() {
	}

	public BaseDownloadException(String message) {
		super(message);
	}

	public BaseDownloadException(Throwable cause) {
		super(cause);
	}
}
