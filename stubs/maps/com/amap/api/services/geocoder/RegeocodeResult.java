/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * a reverse geocode; the app never asks for one.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
