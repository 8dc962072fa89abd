package com.belvodex.hmp_core.util;

/** The app's own checked exception. */
public class HMPException extends Exception {

	/**
	 * This is a checked exception, so callers such as the HlmipURL constructor must declare or
	 * catch it.
	 */
	public HMPException(String message) {
		super(message);
	}
}
