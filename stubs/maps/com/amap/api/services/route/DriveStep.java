/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * one leg driven, on a road.
 */
package com.amap.api.services.route;

public class DriveStep {
	private final String instruction;
	private final String road;

	public DriveStep(String instruction, String road) {
		this.instruction = instruction;
		this.road = road;
	}

	public String getInstruction() {
		return instruction;
	}

	public String getRoad() {
		return road;
	}
}
