/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeResult (the map company's search SDK, old 2.x
 * API), not the original library: plain stand-in holding the address found.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

	private final RegeocodeAddress address;

	public RegeocodeResult(RegeocodeAddress address) {
		this.address = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}
}
