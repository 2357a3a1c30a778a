/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * a route with its start.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
	private final GeoPoint start;

	public MKRoute(GeoPoint start) {
		this.start = start;
	}

	public GeoPoint getStart() {
		return start;
	}
}
