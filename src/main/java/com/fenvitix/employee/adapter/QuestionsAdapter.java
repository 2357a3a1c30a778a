/*
 * Renders HelpActivity.QuestionBean items as selectable entries in item_question_grid cells,
 * marking selected ones with a check image and a tinted background. Views are cached in a
 * ViewHolder on the tag. changeData swaps the list and redraws at once, while setData swaps it
 * silently and leaves the redraw to the caller.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitix.employee.activity.HelpActivity;
import com.cyvovik.R;

import java.util.List;

public class QuestionsAdapter extends BaseAdapter {

	private Context mContext;
	private List<HelpActivity.QuestionBean> data;

	public QuestionsAdapter(Context context, List<HelpActivity.QuestionBean> mData) {
		this.data = mData;
		mContext = context;
	}

	public void setData(List<HelpActivity.QuestionBean> data) {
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
		// A new cell is inflated only when nothing is offered for reuse; otherwise the cached
		// holder is read back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_question_grid, null);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_question_content);
			holder.selected = (ImageView) convertView
					.findViewById(R.id.iv_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HelpActivity.QuestionBean bean = data.get(position);
		// Both branches set the check and the background, so a recycled cell never keeps the look
		// of an earlier selected item. INVISIBLE rather than GONE keeps the check's space, so the
		// text does not shift when the selection changes.
		if(bean.isSelected()){
			holder.selected.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.qianhuise));
		}else{
			holder.selected.setVisibility(View.INVISIBLE);
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		holder.content.setText(bean.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView content;
		ImageView selected;
	}

	/**
	 * 说明：刷新UI
	 */
	public void changeData(List<HelpActivity.QuestionBean> dataSource) {
		// Unlike setData, this calls notifyDataSetChanged, so the view rebuilds its visible rows
		// from the new list.
		data = dataSource;
		notifyDataSetChanged();
	}

}
