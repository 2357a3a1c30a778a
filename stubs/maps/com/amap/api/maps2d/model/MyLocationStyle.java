/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * how the location layer would draw the phone's position; nothing is drawn here.
 */
package com.amap.api.maps2d.model;

public class MyLocationStyle {
	/**
	 * These setters keep nothing; the SDK's style records each value.
	 */
	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		return this;
	}
}
