/*
 * Fills item_published_train rows from PublishBean records with service time, address, order type,
 * date and ranking. An employee block appears only when the bean has a name. Views are cached in a
 * ViewHolder on the view's tag and reused when the list recycles a row. setData replaces the list
 * without notifying, so the caller must call notifyDataSetChanged.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvitix.employee.bean.PublishBean;
import com.cyvovik.R;

import java.util.List;

public class PublishTrainAdapter extends BaseAdapter {

	private Context mContext;
	private List<PublishBean> data;

	public PublishTrainAdapter(Context context, List<PublishBean> mData) {
		this.data = mData;
		mContext = context;
	}

	public void setData(List<PublishBean> data) {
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
		// New rows inflate the layout and look up each child once; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_published_train, null);
			holder.applyTime = (TextView) convertView
					.findViewById(R.id.tv_apply_time);
			holder.date = (TextView) convertView.findViewById(R.id.tv_order_date);
			holder.ranking = (TextView) convertView.findViewById(R.id.tv_order_ranking);
			holder.orderType = (TextView) convertView
					.findViewById(R.id.tv_order_type);
			holder.serveTime = (TextView) convertView
					.findViewById(R.id.tv_serve_time);
			holder.addr = (TextView) convertView
					.findViewById(R.id.tv_serve_addr);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_portrait);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.position = (TextView) convertView.findViewById(R.id.tv_position);
			holder.rel_employee_info = (RelativeLayout) convertView.findViewById(R.id.rel_employee_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PublishBean bean = data.get(position);
		holder.serveTime.setText("服务时间：" + bean.getServetime());
		holder.addr.setText("地址：" + bean.getAddr());
		holder.orderType.setText(bean.getOrdertype());
		// A non-null name means the record carries employee details, so the employee block and
		// apply time are shown and name and position are filled. Both branches set visibility,
		// because a recycled row may have been hidden or shown by the row before it. With a null
		// name, the apply time and employee block are gone and their text is left as it was.
		if(bean.getName()!=null){
			holder.rel_employee_info.setVisibility(View.VISIBLE);
			holder.applyTime.setVisibility(View.VISIBLE);
			holder.applyTime.setText(bean.getApplytime());
			holder.name.setText(bean.getName());
			holder.position.setText(bean.getPosition());
		}else{
			holder.applyTime.setVisibility(View.GONE);
			holder.rel_employee_info.setVisibility(View.GONE);
		}
		// Date and ranking are set on every row, whatever the name check decided.
		holder.date.setText(bean.getDate());
		holder.ranking.setText(bean.getRanking());
		return convertView;
	}

	class ViewHolder {
		TextView serveTime;
		TextView applyTime;
		TextView date;
		TextView ranking;
		TextView addr;
		TextView orderType;
		
		TextView name;
		TextView position;
		
		ImageView head;
		
		RelativeLayout rel_employee_info;
	}
}
