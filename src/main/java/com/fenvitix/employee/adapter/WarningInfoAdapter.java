/*
 * Shows WarningInfoBean records in item_warning_info rows with service name, time, address, date
 * and labeled start and end times. One flag given at construction colors the time of every row,
 * red for a warning list and blue otherwise, so one adapter instance serves one kind of list. Rows
 * reuse a ViewHolder kept in the view tag. setData swaps the list without notifying, leaving
 * notifyDataSetChanged to the caller.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitix.employee.bean.WarningInfoBean;
import com.cyvovik.R;

import java.util.List;

public class WarningInfoAdapter extends BaseAdapter {

	private Context mContext;
	private List<WarningInfoBean> data;
	/**
	 * Fixed for the adapter's lifetime; there is no setter, so switching between warning and
	 * normal coloring needs a new adapter.
	 */
	private boolean isWarning;

	public WarningInfoAdapter(Context context, List<WarningInfoBean> mData,boolean isWarning) {
		this.data = mData;
		mContext = context;
		this.isWarning = isWarning;
	}

	public void setData(List<WarningInfoBean> data) {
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
		ViewHolder holder = null;
		// New rows inflate the layout and cache six text views; recycled rows read the holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_warning_info, null);
			holder.type = (TextView) convertView
					.findViewById(R.id.tv_serve_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_serve_time);
			holder.addr = (TextView) convertView
					.findViewById(R.id.tv_serve_addr);
			holder.date = (TextView) convertView
					.findViewById(R.id.tv_serve_date);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.tv_serve_start_time);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.tv_serve_end_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		WarningInfoBean bean = data.get(position);
		holder.type.setText(bean.getType());
		holder.time.setText(bean.getTime());
		holder.addr.setText(bean.getAddr());
		holder.date.setText(bean.getDate());
		// Start and end times are prefixed with the "开始时间：" and "结束时间：" labels; the other fields
		// are shown unchanged.
		holder.startTime.setText("开始时间：" + bean.getStartTime());
		holder.endTime.setText("结束时间：" + bean.getEndTiem());
		// The color is set on every bind, so a recycled row always matches this adapter's flag.
		if(isWarning){
			holder.time.setTextColor(mContext.getResources().getColor(
					R.color.red_you));
		}else{
			holder.time.setTextColor(mContext.getResources().getColor(
					R.color.blue_call));
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView type;
		TextView time;
		TextView addr;
		TextView date;
		TextView startTime;
		TextView endTime;
	}
}
