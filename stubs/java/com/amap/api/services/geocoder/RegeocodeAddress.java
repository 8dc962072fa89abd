/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeAddress (the map company's search SDK, old 2.x
 * API), not the original library: plain stand-in holding the address text of a reverse geocoding.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

	private final String formatAddress;

	public RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
