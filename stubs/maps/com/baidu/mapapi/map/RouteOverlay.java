/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * a route as it would be drawn.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	public RouteOverlay(Activity activity, MapView mapView) {
	}

	/**
	 * The route is dropped; the SDK's overlay keeps it to draw on the map.
	 */
	public void setData(MKRoute route) {
	}
}
