/*
 * Stand-in for com.amap.api.maps2d.CameraUpdateFactory (the map company's 2D map SDK), not the
 * original library: plain stand-in that builds CameraUpdates.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom);
	}
}
