/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a walk within a bus path, in metres and seconds.
 */
package com.amap.api.services.route;

public class RouteBusWalkItem {
	private final float distance;
	private final long duration;

	public RouteBusWalkItem(float distance, long duration) {
		this.distance = distance;
		this.duration = duration;
	}

	public float getDistance() {
		return distance;
	}

	public long getDuration() {
		return duration;
	}
}
