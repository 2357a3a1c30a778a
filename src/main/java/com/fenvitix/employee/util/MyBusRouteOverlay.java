// Compile-only for now: the maps issue fills this in.
package com.fenvitix.employee.util;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

public class MyBusRouteOverlay extends BusRouteOverlay {

	public MyBusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
		super(context, amap, path, start, end);
	}

	public void setColors(int color) {
	}
}
