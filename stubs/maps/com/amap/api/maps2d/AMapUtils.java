// Compile-only for now: the maps issue fills this in.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class AMapUtils {
	public static float calculateLineDistance(LatLng from, LatLng to) {
		return 0;
	}
}
