/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a walk within a bus path, in metres and seconds.
 */
package com.amap.api.services.route;

public class RouteBusWalkItem extends Path {
	public RouteBusWalkItem(float distance, long duration) {
		super(distance, duration);
	}
}
