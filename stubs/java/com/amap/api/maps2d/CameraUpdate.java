/*
 * Stand-in for com.amap.api.maps2d.CameraUpdate (the map company's 2D map SDK), not the original
 * library: plain stand-in; a new camera target and/or zoom (null leaves that part as it is).
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {

	final LatLng target;
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
