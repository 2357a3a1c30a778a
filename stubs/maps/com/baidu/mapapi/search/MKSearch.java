/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * searches, answered by the replacement over places.txt (localmaps.Places). A transit search
 * gives one plan per line serving the stations nearest both ends, asynchronously on the main
 * thread; with none, a null result and error 100, as the SDK gives.
 */
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import localmaps.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MKSearch {
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * The policy is ignored and 0 returned; the SDK orders its plans by the policy.
	 */
	public int setTransitPolicy(int policy) {
		return 0;
	}

	/**
	 * city is unused; the SDK searches within it.
	 */
	public int transitSearch(String city, final MKPlanNode start, MKPlanNode end) {
		final List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
		for (Places.Ride ride : Places.get().rides(start.pt.getLatitudeE6() / 1E6, start.pt.getLongitudeE6() / 1E6,
				end.pt.getLatitudeE6() / 1E6, end.pt.getLongitudeE6() / 1E6)) {
			plans.add(new MKTransitRoutePlan(Collections.singletonList(
					new MKLine(ride.line.name.split("路")[0], stop(ride.from), stop(ride.to)))));
		}
		Places.answer(new Runnable() {
			@Override
			public void run() {
				if (plans.isEmpty()) {
					listener.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND);
				} else {
					listener.onGetTransitRouteResult(new MKTransitRouteResult(start, plans), 0);
				}
			}
		});
		return 0;
	}

	private static MKPoiInfo stop(Places.Place station) {
		MKPoiInfo info = new MKPoiInfo();
		info.name = station.name;
		info.pt = new GeoPoint((int) (station.latitude * 1E6), (int) (station.longitude * 1E6));
		return info;
	}

	public void destory() {
	}
}
