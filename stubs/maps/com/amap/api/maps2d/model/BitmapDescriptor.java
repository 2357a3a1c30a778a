/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * an icon; nothing is drawn here.
 */
package com.amap.api.maps2d.model;

/**
 * Holds no image, unlike the SDK's descriptor.
 */
public class BitmapDescriptor {
}
