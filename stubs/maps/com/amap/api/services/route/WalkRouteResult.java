/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * the walk paths planned between two points.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult extends RouteResult {
	private final List<WalkPath> paths;

	public WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<WalkPath> paths) {
		super(startPos, targetPos);
		this.paths = paths;
	}

	public List<WalkPath> getPaths() {
		return paths;
	}
}
