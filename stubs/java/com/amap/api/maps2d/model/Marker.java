/*
 * Stand-in for com.amap.api.maps2d.model.Marker (the map company's 2D map SDK), not the original
 * library: plain stand-in; a marker kept by the stand-in AMap, taken off it by remove().
 */
package com.amap.api.maps2d.model;

import java.util.List;

public class Marker {

	private final LatLng position;
	private final String title;
	private final List<Marker> owner;

	/** Made by AMap.addMarker; owner is the map's marker list. */
	public Marker(MarkerOptions options, List<Marker> owner) {
		this.position = options.position;
		this.title = options.title;
		this.owner = owner;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public void remove() {
		owner.remove(this);
	}
}
