/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * a bus line's route; the app never asks for one.
 */
package com.baidu.mapapi.search;

public class MKBusLineResult {
	/**
	 * Always null, where the SDK gives the line's route.
	 */
	public MKRoute getBusRoute() {
		return null;
	}
}
