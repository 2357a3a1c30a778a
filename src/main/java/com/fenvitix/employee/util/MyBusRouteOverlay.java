/*
 * Bus route overlay whose bus segment colour can be changed after construction by overriding
 * getBusColor.
 */
package com.fenvitix.employee.util;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

/**
 * 公交路线图层，可设置公交段的颜色
 */
public class MyBusRouteOverlay extends BusRouteOverlay {
	private int busColor;

	public MyBusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
		super(context, amap, path, start, end);
		// Starts from the colour the base class reports, so without setColors the overlay keeps
		// the base colour.
		busColor = super.getBusColor();
	}

	public void setColors(int color) {
		// Changes only the value getBusColor returns from now on.
		busColor = color;
	}

	@Override
	public int getBusColor() {
		return busColor;
	}
}
