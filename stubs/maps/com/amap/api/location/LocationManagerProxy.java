/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * the location device. Delivers the phone's position from the stub.location setting (see
 * localmaps.Places) on the main thread once updates are requested; nothing when none is set.
 */
package com.amap.api.location;

import android.content.Context;

import localmaps.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * Ignores provider, minTime and minDistance, and posts one fix at most; the SDK keeps sending
	 * fixes at the requested interval.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		final Places.Place here = Places.get().location();
		listeners.add(listener);
		if (here != null) {
			Places.answer(new Runnable() {
				@Override
				public void run() {
					if (listeners.contains(listener)) {
						listener.onLocationChanged(new AMapLocation(here.latitude, here.longitude, Places.get().cityCode));
					}
				}
			});
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}
}
