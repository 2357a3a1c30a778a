/*
 * Shows employees as grid cells with a name and an icon whose meaning depends on a mode fixed at
 * construction. With isCleanable set, the icon is always visible and tapping it reports the cell
 * position to a CleanImageViewListener; otherwise the icon just marks beans whose select flag is
 * true. clearAll resets that flag on every bean and redraws.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitix.employee.bean.EmployeeBean;
import com.cyvovik.R;

import java.util.List;

/**
 * 员工列表数据适配器
 * 
 * 
 */
public class EmployeeGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<EmployeeBean> data;
	/**
	 * Set only by the constructor, so a recycled cell never switches mode and never carries a
	 * listener over from the other mode.
	 */
	private boolean isCleanable = false;

	public EmployeeGridAdapter(Context mContext, List<EmployeeBean> data,
			boolean isCleanable) {
		this.data = data;
		this.mContext = mContext;
		this.isCleanable = isCleanable;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_employee_grid, null);
			vh.name = (TextView) convertView
					.findViewById(R.id.tv_employye_name);
			vh.clean = (ImageView) convertView.findViewById(R.id.iv_clean);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		EmployeeBean employeeBean = data.get(position);
		vh.name.setText(employeeBean.getStaffName());
		if (isCleanable) {
			vh.clean.setVisibility(View.VISIBLE);
			vh.clean.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCleanImageViewListener != null) {
						mCleanImageViewListener.clean(position);
					}
				}
			});
		} else {
			if (employeeBean.isSelect()) {
				vh.clean.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the icon's space in the cell layout whether or
				// not the employee is selected.
				vh.clean.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	public void setListData(List<EmployeeBean> dis) {
		data = dis;
		notifyDataSetChanged();
	}

	/**
	 * In cleanable mode the icon ignores the select flag, so clearing it there changes only the
	 * data, not what is shown.
	 */
	public void clearAll() {
		for (EmployeeBean bean : data) {
			bean.setSelect(false);
		}
		notifyDataSetChanged();
	}

	private CleanImageViewListener mCleanImageViewListener;

	public void setCleanListener(CleanImageViewListener l) {
		mCleanImageViewListener = l;
	}

	public interface CleanImageViewListener {
		void clean(int posi);
	}

	class ViewHolder {
		TextView name;
		ImageView clean;
	}
}
