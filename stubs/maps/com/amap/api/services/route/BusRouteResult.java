/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * the bus paths planned between two points.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class BusRouteResult extends RouteResult {
	private final List<BusPath> paths;

	public BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<BusPath> paths) {
		super(startPos, targetPos);
		this.paths = paths;
	}

	public List<BusPath> getPaths() {
		return paths;
	}
}
