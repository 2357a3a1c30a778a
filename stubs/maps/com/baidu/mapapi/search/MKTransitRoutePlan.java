/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * one transit plan: its rides.
 */
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRoutePlan {
	private final List<MKLine> lines;

	public MKTransitRoutePlan(List<MKLine> lines) {
		this.lines = lines;
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}
}
