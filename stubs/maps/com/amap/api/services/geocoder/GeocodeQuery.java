/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * an address to geocode in a city.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
	final String locationName;
	final String city;

	/**
	 * The city is kept but never read by this stub's search.
	 */
	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
		this.city = city;
	}
}
