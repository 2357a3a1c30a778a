/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * the bus route as it would be drawn.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

public class BusRouteOverlay extends RouteOverlay {
	public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
		super(context, amap, path, start, end);
	}

	/** The colour the bus legs are drawn in. */
	public int getBusColor() {
		return Color.BLUE;
	}
}
