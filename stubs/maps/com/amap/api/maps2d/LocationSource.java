/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * what the map's location layer asks for its fixes.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
