package com.belvodex.hmp_tools.activity;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvodex.hmp_tools.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the map screens: the subclass gives its MapView (setMapView) and calls intMapView after its layout is set;
 * one marker for the chosen place, POI markers for a search, reverse geocoding.
 */
public abstract class MapActivity extends BaseActivity {

	private MapView mapView;
	private AMap aMap;
	private Marker marker;
	private List<Marker> poiMarkers = new ArrayList<Marker>();

	/** The screen's MapView (from its layout). */
	public abstract MapView setMapView();

	/**
	 * Must run after the subclass's layout is set and before any marker, search or listener call,
	 * because aMap is null until then. Screens that never call it still get the null-checked
	 * lifecycle forwards.
	 */
	public void intMapView(Bundle savedInstanceState) {
		mapView = setMapView();
		// MapView needs its own onCreate with the saved state. The lifecycle overrides below
		// forward onResume, onPause, onSaveInstanceState and onDestroy.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
	}

	/** The point of the two texts, or null when either is missing or not a number (MapWidget sends "null"). */
	public LatLng createLatLng(String lat, String lng) {
		try {
			// parseDouble throws NullPointerException on null and NumberFormatException on "null"
			// or other bad text. Both are RuntimeExceptions, so the result is null.
			return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Puts the one marker at the point (replacing the last) and centres the map there. */
	public void addMarker(LatLng latLng) {
		// Only one chosen-place marker exists at a time.
		removeMarker();
		marker = aMap.addMarker(new MarkerOptions().position(latLng));
		// Zoom level 15 on every placement, whatever zoom the user had.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
	}

	public void removeMarker() {
		if (marker != null) {
			marker.remove();
			marker = null;
		}
	}

	public void setLongClickListener(AMap.OnMapLongClickListener listener) {
		aMap.setOnMapLongClickListener(listener);
	}

	/** Asks for the address of the point; the answer comes to the listener. */
	public void regeocodeQuery(LatLonPoint point, float radius, GeocodeSearch.OnGeocodeSearchListener listener) {
		GeocodeSearch search = new GeocodeSearch(this);
		search.setOnGeocodeSearchListener(listener);
		// Asynchronous. GeocodeSearch.AMAP states the point is in AMap coordinates.
		search.getFromLocationAsyn(new RegeocodeQuery(point, radius, GeocodeSearch.AMAP));
	}

	/** Starts a POI search for the keyword in the city; the listener gets the result of the returned query. */
	public PoiSearch.Query doSearchQuery(String keyword, String city, PoiSearch.OnPoiSearchListener listener) {
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
		// Asks for page 0, ten POIs per page. Later pages need a new query.
		query.setPageSize(10);
		query.setPageNum(0);
		PoiSearch search = new PoiSearch(this, query);
		search.setOnPoiSearchListener(listener);
		search.searchPOIAsyn();
		return query;
	}

	/** The city of the last known location ("" when unknown). */
	public String getCity() {
		// AMapLocationInfo fields start as "", so this is "" before any location is known.
		return BaseApplication.getInstance().getAMapLocationInfo().getCity();
	}

	/**
	 * Adds to any POI markers already shown. Call removePoiMarkers first to replace them.
	 */
	public void addPoiMarkers(List<PoiItem> items, AMap.OnMarkerClickListener listener) {
		for (PoiItem item : items) {
			LatLonPoint p = item.getLatLonPoint();
			poiMarkers.add(aMap.addMarker(new MarkerOptions().position(new LatLng(p.getLatitude(), p.getLongitude()))
					.title(item.getTitle()).snippet(item.getSnippet())));
		}
		// Replaces any earlier marker-click listener. It also covers the chosen-place marker.
		aMap.setOnMarkerClickListener(listener);
	}

	public void removePoiMarkers() {
		for (Marker m : poiMarkers) {
			m.remove();
		}
		poiMarkers.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before the activity's own teardown.
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}
}
