/*
 * Stand-in for com.amap.api.maps2d.model.LatLng (the map company's 2D map SDK), not the original
 * library: plain stand-in, a latitude/longitude pair in degrees.
 */
package com.amap.api.maps2d.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
