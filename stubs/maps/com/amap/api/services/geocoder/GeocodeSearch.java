// Compile-only for now: the maps issue fills this in.
package com.amap.api.services.geocoder;

import android.content.Context;

public class GeocodeSearch {
	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
	}

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}
}
