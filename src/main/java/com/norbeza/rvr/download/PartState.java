/*
 * Lists the two states a download part can be in: queued or retrying.
 */
package com.norbeza.rvr.download;

public enum PartState {
	QUEUED, RETRYING
}
