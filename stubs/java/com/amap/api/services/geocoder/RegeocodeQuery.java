/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeQuery (the map company's search SDK, old 2.x
 * API), not the original library: plain stand-in, the point of a reverse geocoding request.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

	private final LatLonPoint point;

	/** Radius and coordinate type are not used by the stand-in. */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}
