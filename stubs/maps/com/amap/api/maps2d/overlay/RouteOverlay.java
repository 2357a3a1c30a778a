/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a planned route as it would be drawn: adding puts it on the map, zooming moves the map to the
 * middle of its start and end.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class RouteOverlay {
	private final AMap map;
	private final Object path;
	private final LatLonPoint start;
	private final LatLonPoint end;

	RouteOverlay(Context context, AMap map, Object path, LatLonPoint start, LatLonPoint end) {
		this.map = map;
		this.path = path;
		this.start = start;
		this.end = end;
	}

	/** The path drawn. */
	public Object getPath() {
		return path;
	}

	public void removeFromMap() {
		map.getOverlays().remove(this);
	}

	public void addToMap() {
		map.getOverlays().add(this);
	}

	/**
	 * Centres on the start-end midpoint without zooming; the SDK fits the whole route in view.
	 */
	public void zoomToSpan() {
		map.moveCamera(new LatLng((start.getLatitude() + end.getLatitude()) / 2, (start.getLongitude() + end.getLongitude()) / 2));
	}
}
