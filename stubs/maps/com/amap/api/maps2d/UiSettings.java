/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * the map's controls; nothing is drawn here.
 */
package com.amap.api.maps2d;

public class UiSettings {
	/**
	 * Does nothing here; in the SDK it shows or hides the control.
	 */
	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
