/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * a place: here the stops of a transit plan.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String uid;
	public int ePoiType;
	public GeoPoint pt;
}
