/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * map arithmetic.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

import localmaps.Places;

public class AMapUtils {
	/** Great-circle distance in metres. */
	public static float calculateLineDistance(LatLng from, LatLng to) {
		return (float) Places.distance(from.latitude, from.longitude, to.latitude, to.longitude);
	}
}
