// Compile-only for now: the orders-tab issue fills this in.
package com.fenvitix.employee.customView.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListView extends ListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
	}

	public void stopRefresh() {
	}

	public void reflushData() {
	}

	public void setXListViewListener(IXListViewListener listener) {
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
