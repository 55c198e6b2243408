/*
 * Extends HttpDownload by splitting the content into 1 MiB DownloadPart ranges and by totalling
 * the bytes downloaded across parts. split needs download to have finished first, because it
 * checks that the info is ready and that the server supports ranges. A download counts as
 * multipart only once parts exist and ranges are supported.
 */
package com.norbeza.rvr.download;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultipartDownload extends HttpDownload {

	private List<DownloadPart> parts;
	private long downloadedBytes;
	
	public MultipartDownload(final URL url) {
		super(url);
	}
	
	public final synchronized boolean isMultipart() {
		if (!isRangeSupported()) return false;
		return parts != null;
	}
	
	/**
	 * The parts list is null until split creates it, so this must follow a split that produced
	 * parts.
	 */
	public final void updateDownloadedBytes() {
		synchronized (this) {
			setDownloadedBytes(0);
			for (DownloadPart part : getParts()) {
				setDownloadedBytes(getDownloadedBytes() + part.getDownloaded());
			}
		}
	}
	
	public final synchronized List<DownloadPart> getParts() {
		return parts;
	}
	
	public final void split() {
		synchronized (this) {
			if (isInfoEmpty()) {
				throw new RuntimeException("Empty Download info, cant set multipart");
			}
			if (!isRangeSupported()) {
				throw new RuntimeException("Server does not support RANGE, cant set multipart");
			}
			final long partSize = 1024 * 1024;
			// E.g. 2,621,440 bytes gives 3 parts of 1 MiB, the last one cut short.
			final long partCount = (getContentLength() + partSize - 1) / partSize; 
			// Only downloads that need more than two parts are split
			if (partCount <= 2) return;
			parts = new ArrayList<DownloadPart>();
			long start = 0;
			for (int i = 0; i < partCount; i++) {
				final DownloadPart part = new DownloadPart();
				part.setIndex(i);
				part.setStart(start);
				part.setEnd(part.getStart() + partSize - 1);
				start += partSize;
				// Clamps the last part to the final byte: for 2,621,440 bytes the third part
				// starts at 2,097,152 and ends at 2,621,439 instead of 3,145,727.
				if (part.getEnd() > getContentLength() - 1) {
					part.setEnd(getContentLength() - 1);
				}
				part.setState(PartState.QUEUED);
				parts.add(part);
			}
		}
	}
	
	public final long getDownloadedBytes() {
		return downloadedBytes;
	}

	public final void setDownloadedBytes(long downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}

	@Override
	public final void download(final AtomicBoolean cancelled, final Runnable notifier) {
		super.download(cancelled, notifier);
	}

}
