/*
 * Download exception that carries a numeric code, which is 0 when built without one; toString
 * prints the class name and then the code, for example
 * "com.norbeza.rvr.download.error.ErrorCodeException 404".
 */
package com.norbeza.rvr.download.error;

public class ErrorCodeException extends BaseDownloadException {

	private static final long serialVersionUID = 7835308901669107488L;
	private int code;

	public ErrorCodeException() {
	}

	public ErrorCodeException(final int code) {
		this.code = code;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(ErrorCodeException.class.getName()).append(" ").append(code);
		return sb.toString();
	}

}
