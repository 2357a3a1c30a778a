/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * the SDK's engine handle; searches are initialised with it.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}
}
