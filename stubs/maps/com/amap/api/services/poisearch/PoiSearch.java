/*
 * Stand-in for the old AMap SDK (not served by any registry in the version the app calls):
 * place search, answered by the replacement over places.txt (localmaps.Places): the places whose
 * name or address contains the keyword, one page; asynchronously on the main thread with rCode 0.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import localmaps.Places;

import java.util.ArrayList;

public class PoiSearch {
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final ArrayList<PoiItem> items = new ArrayList<PoiItem>();
		int first = query.pageNum * query.pageSize;
		for (Places.Place place : Places.get().search(query.query, first + query.pageSize)) {
			if (first-- <= 0) {
				items.add(new PoiItem(place.name, place.address, new LatLonPoint(place.latitude, place.longitude)));
			}
		}
		Places.answer(new Runnable() {
			@Override
			public void run() {
				listener.onPoiSearched(new PoiResult(query, items), 0);
			}
		});
	}

	public static class Query {
		final String query;
		int pageNum;
		int pageSize = 20;

		/**
		 * category and city are dropped; the SDK's query uses them to filter.
		 */
		public Query(String query, String category, String city) {
			this.query = query;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail result, int rCode);
	}
}
