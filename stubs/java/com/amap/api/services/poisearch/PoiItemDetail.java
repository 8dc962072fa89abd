/*
 * Stand-in for com.amap.api.services.poisearch.PoiItemDetail (the map company's search SDK, old 2.x
 * API), not the original library: plain stand-in; a POI with details (never produced here).
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {

	public PoiItemDetail(String id, LatLonPoint point, String title, String snippet) {
		super(id, point, title, snippet);
	}
}
