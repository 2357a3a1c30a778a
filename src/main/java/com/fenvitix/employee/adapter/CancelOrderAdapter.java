/*
 * Supplies cancelled-order rows to a list view: each row is inflated from item_cancel_order once,
 * its text views are cached in a ViewHolder stored as the view tag, and recycled rows only get new
 * text. The data list must not be null, as getCount reads its size directly.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitix.employee.bean.CancelOrderBean;
import com.cyvovik.R;

import java.util.List;

/**
 * 退单列表数据适配器
 * 
 * 
 */
public class CancelOrderAdapter extends BaseAdapter {
	private Context mContext;
	private List<CancelOrderBean> data;

	public CancelOrderAdapter(Context mContext, List<CancelOrderBean> data) {
		this.data = data;
		this.mContext = mContext;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the view refreshes only when the
	 * caller triggers it.
	 */
	public void setData(List<CancelOrderBean> data) {
		this.data = data;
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
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_cancel_order, null);
			vh.type = (TextView) convertView.findViewById(R.id.tv_order_type);
			vh.time = (TextView) convertView.findViewById(R.id.tv_order_time);
			vh.addr = (TextView) convertView.findViewById(R.id.tv_order_addr);
			vh.reason = (TextView) convertView
					.findViewById(R.id.tv_order_reason);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CancelOrderBean obj = data.get(position);
		vh.type.setText(obj.getType());
		// Time and reason get fixed labels in front; type and address are shown as stored in the
		// bean.
		vh.time.setText("服务时间：" + obj.getTime());
		vh.addr.setText(obj.getAddr());
		vh.reason.setText("退单原因：" + obj.getReason());
		return convertView;
	}

	class ViewHolder {
		TextView type;
		TextView time;
		TextView addr;
		TextView reason;
	}
}
