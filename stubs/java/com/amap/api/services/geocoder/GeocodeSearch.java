/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch (the map company's search SDK, old 2.x
 * API), not the original library: plain stand-in with no network. getFromLocationAsyn answers on the
 * main looper with success code 0 and the queried point as the address text ("lat,lng").
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {

	/** Coordinate type of the map company's own coordinates. */
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final OnGeocodeSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					LatLonPoint point = query.getPoint();
					String text = point.getLatitude() + "," + point.getLongitude();
					l.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(text)), 0);
				}
			}
		});
	}
}
