/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a bus path: walk and bus steps, the metres walked.
 */
package com.amap.api.services.route;

import java.util.List;

public class BusPath extends Path {
	private final List<BusStep> steps;
	private final float walkDistance;

	public BusPath(List<BusStep> steps, float distance, long duration, float walkDistance) {
		super(distance, duration);
		this.steps = steps;
		this.walkDistance = walkDistance;
	}

	public List<BusStep> getSteps() {
		return steps;
	}

	public float getWalkDistance() {
		return walkDistance;
	}
}
