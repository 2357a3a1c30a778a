/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * one leg walked.
 */
package com.amap.api.services.route;

public class WalkStep {
	private final String instruction;

	public WalkStep(String instruction) {
		this.instruction = instruction;
	}

	public String getInstruction() {
		return instruction;
	}
}
