/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a place found by a POI search: its name (toString), address (snippet) and position.
 */
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final String snippet;
	private final LatLonPoint latLonPoint;

	public PoiItem(String title, String snippet, LatLonPoint latLonPoint) {
		this.title = title;
		this.snippet = snippet;
		this.latLonPoint = latLonPoint;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getSnippet() {
		return snippet;
	}

	@Override
	public String toString() {
		return title;
	}
}
