/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a planned path: its length in metres and duration in seconds.
 */
package com.amap.api.services.route;

public class Path {
	private final float distance;
	private final long duration;

	public Path(float distance, long duration) {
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
