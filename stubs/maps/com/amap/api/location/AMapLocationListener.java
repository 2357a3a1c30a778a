/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * receives AMap location fixes.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
