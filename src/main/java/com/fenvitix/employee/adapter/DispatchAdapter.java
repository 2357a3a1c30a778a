/*
 * Fills the pending-dispatch list: each row shows order type, labelled service time, address and
 * name, and has two tap areas whose clicks go to a ButtonListen as member or remark with the row
 * position. Rows are inflated once and reused through a ViewHolder in the view tag. setData
 * replaces the list without notifying the view.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitix.employee.bean.DispatchBean;
import com.cyvovik.R;

import java.util.List;

/**
 * 待派单数据适配器
 * 
 * 
 */
public class DispatchAdapter extends BaseAdapter {
	private Context mContext;
	private List<DispatchBean> data;

	public DispatchAdapter(Context mContext, List<DispatchBean> data) {
		this.data = data;
		this.mContext = mContext;
	}

	public void setData(List<DispatchBean> data) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_dispatch, null);
			vh.type = (TextView) convertView.findViewById(R.id.tv_order_type);
			vh.time = (TextView) convertView.findViewById(R.id.tv_order_time);
			vh.addr = (TextView) convertView.findViewById(R.id.tv_order_addr);
			vh.name = (TextView) convertView.findViewById(R.id.tv_order_name);
			vh.member = (LinearLayout) convertView.findViewById(R.id.ll_menber);
			vh.remark = (LinearLayout) convertView
					.findViewById(R.id.ll_add_remark);
			vh.ll_member = (LinearLayout) convertView
					.findViewById(R.id.ll_member);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		DispatchBean obj = data.get(position);
		vh.type.setText(obj.getType());
		vh.time.setText("服务时间：" + obj.getTime());
		vh.addr.setText(obj.getAddr());
		vh.name.setText(obj.getName());
		// Click listeners are rebound on each call because the captured position changes when the
		// row is recycled; a null mButtonListen makes both taps do nothing.
		vh.member.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mButtonListen != null) {
					mButtonListen.member(position);
				}
			}
		});

		vh.remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mButtonListen != null) {
					mButtonListen.remark(position);
				}
			}
		});
		return convertView;
	}

	private ButtonListen mButtonListen;

	public void setButtonListen(ButtonListen m) {
		mButtonListen = m;
	}

	/**
	 * Callbacks for the two tap areas; index is the adapter position of the tapped row, the same
	 * index getItem accepts.
	 */
	public interface ButtonListen {
		void member(int index);

		void remark(int index);
	}

	class ViewHolder {
		TextView type;
		TextView time;
		TextView addr;
		TextView name;
		LinearLayout member;
		LinearLayout remark;
		LinearLayout ll_member;
	}
}
