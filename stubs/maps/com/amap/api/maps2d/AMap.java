/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * the map, drawn by no one here. It keeps what would be drawn: the overlays added, the span
 * zoomed to and the phone's position, and runs the location layer through its LocationSource.
 */
package com.amap.api.maps2d;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	private final UiSettings uiSettings = new UiSettings();
	private final List<Object> overlays = new ArrayList<Object>();
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private Location myLocation;
	private LatLng target;
	private OnMapTouchListener touchListener;
	private final LocationSource.OnLocationChangedListener locationLayer = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * The style is ignored here; the SDK draws the location marker with it.
	 */
	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		activateLocation();
	}

	void activateLocation() {
		if (myLocationEnabled && locationSource != null) {
			locationSource.activate(locationLayer);
		}
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	void touch(MotionEvent event) {
		if (touchListener != null) {
			touchListener.onTouch(event);
		}
	}

	public void clear() {
		overlays.clear();
	}

	/** What would be drawn now, in the order added. */
	public List<Object> getOverlays() {
		return overlays;
	}

	/** The centre the map was last moved to. */
	public LatLng getTarget() {
		return target;
	}

	/** The phone's position the location layer shows. */
	public Location getMyLocation() {
		return myLocation;
	}

	/**
	 * Takes the centre directly, whereas the SDK's moveCamera takes a CameraUpdate.
	 */
	public void moveCamera(LatLng center) {
		target = center;
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}
}
