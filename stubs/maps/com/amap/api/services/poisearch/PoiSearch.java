// Compile-only for now: the maps issue fills this in.
package com.amap.api.services.poisearch;

import android.content.Context;

public class PoiSearch {
	public PoiSearch(Context context, Query query) {
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
	}

	public void searchPOIAsyn() {
	}

	public static class Query {
		public Query(String query, String category, String city) {
		}

		public void setPageNum(int pageNum) {
		}

		public void setPageSize(int pageSize) {
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail result, int rCode);
	}
}
