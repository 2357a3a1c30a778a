/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * geocoding, answered by the replacement over places.txt (localmaps.Places): the place the
 * address names, or an empty list; asynchronously on the main thread with rCode 0.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import localmaps.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
		// Only the address is looked up; the query's city is ignored, while the SDK searches
		// within it.
		Places.Place place = Places.get().geocode(query.locationName);
		if (place != null) {
			found.add(new GeocodeAddress(new LatLonPoint(place.latitude, place.longitude)));
		}
		Places.answer(new Runnable() {
			@Override
			public void run() {
				listener.onGeocodeSearched(new GeocodeResult(found), 0);
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}
}
