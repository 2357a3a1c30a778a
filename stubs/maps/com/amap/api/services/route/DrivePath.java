/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a drive path and its steps.
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends Path {
	private final List<DriveStep> steps;

	public DrivePath(List<DriveStep> steps, float distance, long duration) {
		super(distance, duration);
		this.steps = steps;
	}

	public List<DriveStep> getSteps() {
		return steps;
	}
}
