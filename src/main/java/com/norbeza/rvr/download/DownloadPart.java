/*
 * Holds one byte range of a split download, with its progress, state and last error. Every
 * accessor is synchronized, so download threads and readers see consistent values. Start and end
 * are inclusive offsets.
 */
package com.norbeza.rvr.download;

public final class DownloadPart {
	
	private long start;
	private long end;
	private long index;
	private long downloaded;
	private PartState state;
	private Throwable error;
	
	public final synchronized long getStart() { 
		return start; 
	}
	public final synchronized void setStart(long start) {
		this.start = start;
	}
	public final synchronized long getEnd() {
		return end; 
	}
	public final synchronized void setEnd(long end) {
		this.end = end;
	}
	
	public final synchronized long getIndex() { 
		return index; 
	}
	public final synchronized void setIndex(long index) { 
		this.index = index; 
	}
	public final synchronized long getSize() {
		// Because both bounds are inclusive, start 0 and end 1048575 give 1048576 bytes.
		return end - start + 1;
	}
	public final synchronized long getDownloaded() {
		return downloaded; 
	}
	public final synchronized void setDownloaded(long downloaded) {
		this.downloaded = downloaded;
	}
	
	public final synchronized PartState getState() {
		return state;
	}
	public final synchronized void setState(PartState state) {
		// Setting only a state clears any earlier error, while setStateAndError and
		// setErrorAndRetry store the error they are given.
		this.state = state;
		error = null;
	}
	public final synchronized void setStateAndError(PartState state, Throwable error) {
		this.state = state;
		this.error = error;
	}
	public final synchronized Throwable getError() {
		return error;
	}
	public final synchronized void setErrorAndRetry(Throwable error) { 
		this.state = PartState.RETRYING;
		this.error = error; 
	}
	
}
