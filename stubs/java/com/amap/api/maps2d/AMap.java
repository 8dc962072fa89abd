/*
 * Stand-in for com.amap.api.maps2d.AMap (the map company's 2D map SDK), not the original library:
 * plain stand-in with no tiles and no network. It keeps the markers, the camera target and zoom
 * (start: 0,0 at zoom 10) and the listeners; its MapView draws them as a plain placeholder, and a
 * long press on that view is a long click at the camera target.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng target = new LatLng(0, 0);
	private float zoom = 10;
	private OnMapLongClickListener longClickListener;
	private OnMarkerClickListener markerClickListener;

	AMap(MapView view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		view.invalidate();
	}

	/** Removes all markers. */
	public void clear() {
		markers.clear();
		view.invalidate();
	}

	/** The markers on the map (the placeholder shows them all). */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	LatLng target() {
		return target;
	}

	float zoom() {
		return zoom;
	}

	/** Called by MapView on a long press. */
	boolean longClick() {
		if (longClickListener == null) {
			return false;
		}
		longClickListener.onMapLongClick(target);
		return true;
	}
}
