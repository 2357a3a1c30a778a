// Compile-only for now: the maps issue fills this in.
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
	public boolean init(BMapManager manager, MKSearchListener listener) {
		return true;
	}

	public int setTransitPolicy(int policy) {
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		return 0;
	}

	public void destory() {
	}
}
