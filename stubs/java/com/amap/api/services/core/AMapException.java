/*
 * Stand-in for com.amap.api.services.core.AMapException (the map company's search SDK, old 2.x API),
 * not the original library: plain stand-in, the checked exception of the search calls.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

	private static final long serialVersionUID = 1L;

	public AMapException(String message) {
		super(message);
	}
}
