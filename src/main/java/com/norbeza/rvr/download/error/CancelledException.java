/*
 * Unchecked exception type with no fields or message of its own.
 */
package com.norbeza.rvr.download.error;

public final class CancelledException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
