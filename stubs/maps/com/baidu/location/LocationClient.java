// Compile-only for now: the maps issue fills this in.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context context) {
	}

	public void start() {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}
}
