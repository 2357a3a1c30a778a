// Compile-only for now: the maps issue fills this in.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	public void setCenter(GeoPoint point) {
	}

	public void setZoom(int zoomLevel) {
	}

	public void animateTo(GeoPoint point) {
	}
}
