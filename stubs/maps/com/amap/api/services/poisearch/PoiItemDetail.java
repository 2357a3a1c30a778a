/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * details of a place; the app never asks for them.
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
