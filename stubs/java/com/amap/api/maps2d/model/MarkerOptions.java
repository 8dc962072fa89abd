/*
 * Stand-in for com.amap.api.maps2d.model.MarkerOptions (the map company's 2D map SDK), not the
 * original library: plain stand-in holding a marker's position and title.
 */
package com.amap.api.maps2d.model;

public class MarkerOptions {

	LatLng position;
	String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	/** Not shown by the stand-in. */
	public MarkerOptions snippet(String snippet) {
		return this;
	}
}
