/*
 * Subclass of BaseDownloadException that adds only a serial version; it has just the implicit
 * no-argument constructor.
 */
package com.norbeza.rvr.download.error;

/**
 * Errors the Range probe hands on as they are, with no fallback to a plain request.
 */
public class DownloadException extends BaseDownloadException {

	private static final long serialVersionUID = 1L;
}
