// Compile-only for now: the maps issue fills this in.
package com.amap.api.maps2d;

import android.view.MotionEvent;

import com.amap.api.maps2d.model.MyLocationStyle;

public class AMap {
	private final UiSettings uiSettings = new UiSettings();

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setLocationSource(LocationSource source) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
	}

	public void clear() {
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}
}
