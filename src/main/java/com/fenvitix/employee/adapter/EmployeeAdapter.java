/*
 * Binds EmployeeBean records to employee rows showing the staff name, a fixed role label and five
 * order counters. Row views are inflated once from item_employee and recycled with their text
 * views cached in a ViewHolder tag. setData only swaps the list, while setListData also calls
 * notifyDataSetChanged so the list redraws at once.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitix.employee.bean.EmployeeBean;
import com.cyvovik.R;

import java.util.List;

/**
 * 员工列表数据适配器
 * 
 * 
 */
public class EmployeeAdapter extends BaseAdapter {
	private Context mContext;
	private List<EmployeeBean> data;

	public EmployeeAdapter(Context mContext, List<EmployeeBean> data) {
		this.data = data;
		this.mContext = mContext;
	}

	public void setData(List<EmployeeBean> data) {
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
					R.layout.item_employee, null);
			vh.name = (TextView) convertView
					.findViewById(R.id.tv_employye_name);
			vh.position = (TextView) convertView
					.findViewById(R.id.tv_employye_position);
			vh.orderNum = (TextView) convertView
					.findViewById(R.id.tv_whole_orders);
			vh.startNum = (TextView) convertView
					.findViewById(R.id.tv_start_order_num);
			vh.alreadyNum = (TextView) convertView
					.findViewById(R.id.tv_already_num);
			vh.complainNum = (TextView) convertView
					.findViewById(R.id.tv_complain_num);
			vh.accidentNum = (TextView) convertView
					.findViewById(R.id.tv_accident_num);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		EmployeeBean employeeBean = data.get(position);
		vh.name.setText(employeeBean.getStaffName());
		// The role text is the same for every employee and does not come from the bean.
		vh.position.setText("保洁师");
		// Each counter is passed straight from its bean getter to setText, with no label or
		// formatting added.
		vh.orderNum.setText(employeeBean.getOrderNum());
		vh.startNum.setText(employeeBean.getStarOrderNum());
		vh.alreadyNum.setText(employeeBean.getAlreadyOrderNum());
		vh.complainNum.setText(employeeBean.getEventOrderNum());
		vh.accidentNum.setText(employeeBean.getServiceAccidentNum());
		return convertView;
	}

	/**
	 * Use this rather than setData when the list is already on screen, because it triggers the
	 * redraw.
	 */
	public void setListData(List<EmployeeBean> dis) {
		data = dis;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView name;
		TextView position;
		TextView orderNum;
		TextView startNum;
		TextView alreadyNum;
		TextView complainNum;
		TextView accidentNum;
	}
}
