/*
 * Binds ContactBean entries to contact rows showing name and text, and reports taps on a row's
 * phone area to an optional ButtonListen with the row's position. Row views are recycled through a
 * ViewHolder kept in the view tag, and setData swaps the list without notifying the view.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvitix.employee.bean.ContactBean;
import com.fenvitix.employee.customView.CircleImageView;
import com.cyvovik.R;

import java.util.List;

/**
 * 通讯录数据适配器
 * 
 * 
 */
public class ContactAdapter extends BaseAdapter {
	private Context mContext;
	private List<ContactBean> data;

	public ContactAdapter(Context mContext, List<ContactBean> data) {
		this.data = data;
		this.mContext = mContext;
	}

	public void setData(List<ContactBean> data) {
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
					R.layout.item_contact, null);
			vh.avatar = (CircleImageView) convertView
					.findViewById(R.id.cv_avatar);
			vh.name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.content = (TextView) convertView.findViewById(R.id.tv_content);
			vh.phone = (RelativeLayout) convertView.findViewById(R.id.phone);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The listener is attached on every bind, not only at inflation, because a recycled row
		// must report its current position rather than the one it was first built for.
		vh.phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mButtonListen != null) {
					mButtonListen.ButtonClick(position);
				}
			}
		});

		ContactBean obj = data.get(position);
		vh.name.setText(obj.getName());
		vh.content.setText(obj.getContext());
		return convertView;
	}

	/**
	 * Optional receiver of phone taps; while it is null, taps do nothing.
	 */
	private ButtonListen mButtonListen;

	public void setButtonListen(ButtonListen m) {
		mButtonListen = m;
	}

	public interface ButtonListen {
		void ButtonClick(int index);
	}

	class ViewHolder {
		CircleImageView avatar;
		TextView name;
		TextView content;
		RelativeLayout phone;
	}
}
