/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a bus station.
 */
package com.amap.api.services.route;

public class BusStationItem {
	private final String busStationName;

	public BusStationItem(String busStationName) {
		this.busStationName = busStationName;
	}

	public String getBusStationName() {
		return busStationName;
	}
}
