/*
 * Binds a list of WarningOrderBean rows to item_4hour_warning views for an AdapterView, showing
 * name, position and order number plus a status line chosen by the bean's type. The caller
 * supplies the list and context at construction, and setData swaps the list. getView reuses
 * recycled rows through a ViewHolder stored in the view's tag.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitix.employee.bean.WarningOrderBean;
import com.cyvovik.R;

import java.util.List;

public class FourHourWarningAdapter extends BaseAdapter {

	private Context mContext;
	private List<WarningOrderBean> data;

	public FourHourWarningAdapter(Context context, List<WarningOrderBean> mData) {
		this.data = mData;
		mContext = context;
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must notify
	 * afterwards for the list to redraw. The list must not be null, since getCount reads its size.
	 */
	public void setData(List<WarningOrderBean> data) {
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
		// Ids are the row positions, so they shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// child views are cached in a ViewHolder set as the tag; later reuse then skips
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_4hour_warning, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.position = (TextView) convertView
					.findViewById(R.id.tv_position);
			holder.num = (TextView) convertView
					.findViewById(R.id.tv_order_num);
			holder.status = (TextView) convertView
					.findViewById(R.id.tv_serve_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WarningOrderBean bean = data.get(position);
		holder.name.setText(bean.getName());
		holder.position.setText(bean.getPosition());
		holder.num.setText(bean.getOrderNum());
		// Type 1 paints the order number red and reads "under 4 hours"; type 2 paints it blue and
		// reads "service normal".
		switch (bean.getType()) {
		case 1:
			holder.num.setTextColor(mContext.getResources().getColor(
					R.color.red_you));
			holder.status.setText("未满4小时");
			break;
		case 2:
			holder.num.setTextColor(mContext.getResources().getColor(
					R.color.blue_call));
			holder.status.setText("服务正常");
			break;
		}

		return convertView;
	}

	class ViewHolder {
		ImageView userHead;
		TextView name;
		TextView position;
		TextView num;
		TextView status;
	}
}
