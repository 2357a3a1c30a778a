/*
 * Feeds a list of ComplainBean to a list view, showing each item's content text in one row.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitix.employee.bean.ComplainBean;
import com.cyvovik.R;

import java.util.List;

/**
 * 投诉列表数据适配器
 */
public class ComplainAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept as passed in and must not be null, because getCount calls size on it.
	 */
	private List<ComplainBean> data;

	public ComplainAdapter(Context mContext, List<ComplainBean> data) {
		this.data = data;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when no recycled view is offered; a recycled row just gets
			// its text replaced.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complain_info, null);
		}
		TextView content = (TextView) convertView.findViewById(R.id.tv_complain_content);
		content.setText(data.get(position).getContent());
		return convertView;
	}
}
