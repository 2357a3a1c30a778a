/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * route planning, answered by the replacement over places.txt (localmaps.Places): walk and drive
 * as one straight leg; bus as a ride on each line serving the stations nearest both ends, with
 * the walks to and from them (no walk of 0 m; no paths when no line serves both or a walk is too
 * long). Asynchronously on the main thread with rCode 0.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import localmaps.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query) {
		final LatLonPoint from = query.fromAndTo.from;
		final LatLonPoint to = query.fromAndTo.to;
		final List<BusPath> paths = new ArrayList<BusPath>();
		for (Places.Ride ride : Places.get().rides(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude())) {
			List<BusStep> steps = new ArrayList<BusStep>();
			RouteBusLineItem busLine = new RouteBusLineItem(ride.line.name, new BusStationItem(ride.from.name),
					new BusStationItem(ride.to.name), ride.stationCount);
			steps.add(new BusStep(walk(ride.walkToMetres), busLine));
			steps.add(new BusStep(walk(ride.walkFromMetres), null));
			float walked = Math.round(ride.walkToMetres) + Math.round(ride.walkFromMetres);
			paths.add(new BusPath(steps, (float) (walked + ride.rideMetres), ride.seconds(), walked));
		}
		Places.answer(new Runnable() {
			@Override
			public void run() {
				listener.onBusRouteSearched(new BusRouteResult(from, to, paths), 0);
			}
		});
	}

	/** The walk of a bus step; none when there is nothing to walk, as the SDK leaves it. */
	private static RouteBusWalkItem walk(double metres) {
		return Math.round(metres) == 0 ? null
				: new RouteBusWalkItem(Math.round(metres), Math.round(metres / Places.WALK_SPEED));
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		final LatLonPoint from = query.fromAndTo.from;
		final LatLonPoint to = query.fromAndTo.to;
		float metres = Math.round(distance(from, to));
		// The one step has an empty road name, where the SDK names the road each step is driven
		// on.
		final DrivePath path = new DrivePath(Collections.singletonList(new DriveStep("驾车" + (int) metres + "米到达终点", "")),
				metres, Math.round(metres / Places.DRIVE_SPEED));
		Places.answer(new Runnable() {
			@Override
			public void run() {
				listener.onDriveRouteSearched(new DriveRouteResult(from, to, Collections.singletonList(path)), 0);
			}
		});
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		final LatLonPoint from = query.fromAndTo.from;
		final LatLonPoint to = query.fromAndTo.to;
		float metres = Math.round(distance(from, to));
		final WalkPath path = new WalkPath(Collections.singletonList(new WalkStep("步行" + (int) metres + "米到达终点")),
				metres, Math.round(metres / Places.WALK_SPEED));
		Places.answer(new Runnable() {
			@Override
			public void run() {
				listener.onWalkRouteSearched(new WalkRouteResult(from, to, Collections.singletonList(path)), 0);
			}
		});
	}

	private static double distance(LatLonPoint from, LatLonPoint to) {
		return Places.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
	}

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class BusRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * mode, city and nightFlag are dropped, so every bus search here is planned alike; the SDK
		 * plans by the chosen mode, in the given city, with or without night buses.
		 */
		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * Only the ends are kept; the SDK plans by mode, through passedByPoints and around
		 * avoidpolygons and avoidRoad.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class WalkRouteQuery {
		final FromAndTo fromAndTo;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
		}
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}
}
