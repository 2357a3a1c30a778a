/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * the map's view: blank; touches go to the map's touch listener, resuming restarts its location
 * layer.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
	private final AMap map = new AMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * Touches only reach the listener; the SDK's view also pans and zooms the map with them.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.touch(event);
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		map.activateLocation();
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
