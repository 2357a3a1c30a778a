// Compile-only for now: the maps issue fills this in.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;

public class RouteOverlay {
	public RouteOverlay(Context context, AMap amap, LatLonPoint start, LatLonPoint end) {
	}

	public void removeFromMap() {
	}

	public void addToMap() {
	}

	public void zoomToSpan() {
	}
}
