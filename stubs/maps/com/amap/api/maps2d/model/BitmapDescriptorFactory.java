/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * makes icons from drawables.
 */
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {
	/**
	 * The resource id is ignored here.
	 */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
