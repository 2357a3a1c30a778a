/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * the location device. Once started it delivers the phone's position from the stub.location
 * setting (see localmaps.Places) to the registered listeners on the main thread; nothing when
 * none is set, or when it is stopped before then.
 */
package com.baidu.location;

import android.content.Context;

import localmaps.Places;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	/**
	 * Each start posts at most one fix; the SDK client can keep sending fixes at the interval set
	 * in its options.
	 */
	public void start() {
		started = true;
		final Places.Place here = Places.get().location();
		if (here == null) {
			return;
		}
		final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		Places.answer(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(new BDLocation(here.latitude, here.longitude, time));
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}
}
