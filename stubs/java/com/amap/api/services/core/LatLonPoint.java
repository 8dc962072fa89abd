/*
 * Stand-in for com.amap.api.services.core.LatLonPoint (the map company's search SDK, old 2.x API),
 * not the original library: plain stand-in, a latitude/longitude pair in degrees.
 */
package com.amap.api.services.core;

public class LatLonPoint {

	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
