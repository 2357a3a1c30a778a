/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * moves the map; keeps where it was moved to.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private GeoPoint center;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	/**
	 * Ignores the level; the SDK zooms the map.
	 */
	public void setZoom(int zoomLevel) {
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	/** Where the map is centred now. */
	public GeoPoint getCenter() {
		return center;
	}
}
