package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.belvodex.hmp_tools.entity.AMapLocationInfo;

/** The last known location, from Android's LocationManager (no address parts; they stay ""). */
public class AMapLocationUtil {

	private static AMapLocationUtil instance;

	public static synchronized AMapLocationUtil getInstance() {
		if (instance == null) {
			instance = new AMapLocationUtil();
		}
		return instance;
	}

	/** The newest last-known fix of any provider; every part "" when there is none (or no permission). */
	public AMapLocationInfo getAMapLocationInfo() {
		AMapLocationInfo info = new AMapLocationInfo();
		Location best = null;
		try {
			LocationManager manager = (LocationManager) BaseApplication.getInstance()
					.getSystemService(Context.LOCATION_SERVICE);
			if (manager != null) {
				for (String provider : manager.getProviders(true)) {
					Location location = manager.getLastKnownLocation(provider);
					if (location != null && (best == null || location.getTime() > best.getTime())) {
						best = location;
					}
				}
			}
		} catch (RuntimeException e) {
			// no permission, or no context yet
		}
		if (best != null) {
			info.setLongitude(String.valueOf(best.getLongitude()));
			info.setLatitude(String.valueOf(best.getLatitude()));
		}
		return info;
	}
}
