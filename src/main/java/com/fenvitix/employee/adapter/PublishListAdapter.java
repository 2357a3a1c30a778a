/*
 * Shows PublishBean records in item_published rows, each with apply time, service time, address,
 * order type and an approval status. The status code picks the status text and color, and whether
 * the refusal panel (reason, refusal time and approver) is shown. Rows are recycled through a
 * ViewHolder kept in the view tag. setData only swaps the list and leaves notifyDataSetChanged to
 * the caller.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvitix.employee.bean.PublishBean;
import com.cyvovik.R;

import java.util.List;

public class PublishListAdapter extends BaseAdapter {

	private Context mContext;
	private List<PublishBean> data;

	public PublishListAdapter(Context context, List<PublishBean> mData) {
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
		// Ids are plain positions and change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The first use of a row inflates the layout and caches its nine child views. Recycled
		// rows take the cached holder from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_published, null);
			holder.applyTime = (TextView) convertView
					.findViewById(R.id.tv_apply_time);
			holder.serveTime = (TextView) convertView
					.findViewById(R.id.tv_serve_time);
			holder.addr = (TextView) convertView
					.findViewById(R.id.tv_serve_addr);
			holder.orderType = (TextView) convertView
					.findViewById(R.id.tv_order_type);
			holder.status = (TextView) convertView
					.findViewById(R.id.tv_order_status);
			holder.reason = (TextView) convertView
					.findViewById(R.id.tv_refuse_reason);
			holder.refuseTime = (TextView) convertView
					.findViewById(R.id.tv_refuse_time);
			holder.refusePeople = (TextView) convertView
					.findViewById(R.id.tv_refuse_people);
			holder.refuseLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_refuse);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PublishBean bean = data.get(position);
		holder.applyTime.setText(bean.getApplytime());
		// Service time and address get fixed labels ("服务时间：" and "地址：") prepended; apply time and
		// order type are shown as they are.
		holder.serveTime.setText("服务时间：" + bean.getServetime());
		holder.addr.setText("地址：" + bean.getAddr());
		holder.orderType.setText(bean.getOrdertype());
		// Each handled case sets refuseLayout visibility explicitly, because a recycled view may
		// still show the panel from an earlier rejected row. Status 1 is approved in green. Status
		// 2 is not approved in red, with the refusal reason, time and approver filled in. Status 3
		// is under review in red.
		switch (bean.getStatus()) {
		case 1:
			holder.status.setText("通过");
			holder.status.setTextColor(mContext.getResources().getColor(
					R.color.green_btn));
			holder.refuseLayout.setVisibility(View.GONE);
			break;
		case 2:
			holder.status.setText("不批准");
			holder.status.setTextColor(mContext.getResources().getColor(
					R.color.complain_red));
			holder.refuseLayout.setVisibility(View.VISIBLE);
			holder.reason.setText("拒绝原因：" + bean.getReason());
			holder.refuseTime.setText("拒绝时间：" + bean.getRefusetime());
			holder.refusePeople.setText("审批人：" + bean.getRefusepeople());
			break;
		case 3:
			holder.status.setText("审核中");
			holder.status.setTextColor(mContext.getResources().getColor(
					R.color.complain_red));
			holder.refuseLayout.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView serveTime;
		TextView applyTime;
		TextView addr;
		TextView status;
		TextView orderType;
		TextView refuseTime;
		TextView reason;
		TextView refusePeople;

		RelativeLayout refuseLayout;
	}
}
