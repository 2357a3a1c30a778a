/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a location fix with the city code of the place.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final String cityCode;

	public AMapLocation(double latitude, double longitude, String cityCode) {
		super("lbs");
		setLatitude(latitude);
		setLongitude(longitude);
		this.cityCode = cityCode;
	}

	public String getCityCode() {
		return cityCode;
	}
}
