/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * receives location fixes.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
