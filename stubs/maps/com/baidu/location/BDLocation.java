/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * a location fix.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeNetWorkLocation = 161;
	private final double latitude;
	private final double longitude;
	private final String time;

	public BDLocation(double latitude, double longitude, String time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Always a network fix here; the SDK reports how each fix was made.
	 */
	public int getLocType() {
		return TypeNetWorkLocation;
	}

	public float getRadius() {
		return 0;
	}

	public String getAddrStr() {
		return null;
	}

	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}
}
