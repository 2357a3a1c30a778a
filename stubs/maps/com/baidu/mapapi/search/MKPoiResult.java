/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * places found; the app never searches for them.
 */
package com.baidu.mapapi.search;

public class MKPoiResult {
	/**
	 * Always 0; the SDK counts the places found on the current page.
	 */
	public int getCurrentNumPois() {
		return 0;
	}

	public MKPoiInfo getPoi(int index) {
		return null;
	}
}
