/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a latitude/longitude pair on the map.
 */
package com.amap.api.maps2d.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
