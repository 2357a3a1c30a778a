/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * a ride on a line of a transit plan.
 */
package com.baidu.mapapi.search;

public class MKLine {
	private final String title;
	private final MKPoiInfo getOnStop;
	private final MKPoiInfo getOffStop;

	public MKLine(String title, MKPoiInfo getOnStop, MKPoiInfo getOffStop) {
		this.title = title;
		this.getOnStop = getOnStop;
		this.getOffStop = getOffStop;
	}

	public String getTitle() {
		return title;
	}

	public MKPoiInfo getGetOnStop() {
		return getOnStop;
	}

	public MKPoiInfo getGetOffStop() {
		return getOffStop;
	}
}
