/*
 * Stand-in for the Baidu map SDK v2 (not served by any registry):
 * a result of a search the app never makes.
 */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
