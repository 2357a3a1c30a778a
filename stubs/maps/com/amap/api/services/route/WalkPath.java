/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a walk path and its steps.
 */
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends Path {
	private final List<WalkStep> steps;

	public WalkPath(List<WalkStep> steps, float distance, long duration) {
		super(distance, duration);
		this.steps = steps;
	}

	public List<WalkStep> getSteps() {
		return steps;
	}
}
