/*
 * Shows the details of one route. A RouteLineInfo arrives as the "bean" extra; its title and
 * content go into a header, and its steps go into a list. RouteAdapter wraps the steps with a
 * fixed start row and a fixed end row. Each step row is drawn as a bus leg or a walking leg,
 * depending on the step's type. iniUI must read the extra before the adapter is set, because the
 * adapter reads the list field.
 */
package com.fenvitix.employee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.bean.RouteLineInfo;
import com.fenvitix.employee.bean.RouteLineStepBean;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.activity_routeline_info)
public class RouteLinesInfoActivity extends BaseActivity {
	@ViewInject(R.id.tv_route_title)
	private TextView tv_route_title;
	@ViewInject(R.id.lv_line_info)
	private ListView lv_line_info;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	/**
	 * Steps taken from the RouteLineInfo in iniUI; the adapter's rows depend on this list.
	 */
	private ArrayList<RouteLineStepBean> list;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		iniUI();
	}

	class RouteAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Adds two rows around the steps: a "my location" row and an end row. For example,
			// with 3 steps there are 5 rows: row 0 is the start, rows 1 to 3 show steps 0 to 2,
			// and row 4 is the end.
			return list.size() + 2;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler vh;
			// A new row inflates item_route_step and keeps its child views in a holder tag; a
			// recycled row reuses that holder.
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_route_step, null);
				vh.content = (TextView) convertView.findViewById(R.id.tv_step);
				vh.stationNum = (TextView) convertView.findViewById(R.id.tv_item_route_station_num);
				vh.from = (TextView) convertView.findViewById(R.id.tv_item_from);
				vh.to = (TextView) convertView.findViewById(R.id.tv_item_to);
				vh.iv = (ImageView) convertView.findViewById(R.id.iv_item_route);
				vh.ll_icon = (LinearLayout) convertView.findViewById(R.id.ll_item_icon);
				vh.iv_icon = (ImageView) convertView.findViewById(R.id.iv_item_route_icon);
				vh.busName = (TextView) convertView.findViewById(R.id.tv_item_busname);
				vh.ll = (LinearLayout) convertView.findViewById(R.id.ll_item_route);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}

			// Recycled rows keep the visibility they had before, so each branch sets the
			// visibility of the content, the ll block and the icon again.
			if (position == 0) {
				vh.content.setVisibility(View.VISIBLE);
				vh.ll.setVisibility(View.GONE);
				vh.content.setText("我的位置");
				vh.ll_icon.setVisibility(View.INVISIBLE);
				vh.iv.setImageResource(R.drawable.start_icon);
			} else if (position == list.size() + 1) {
				vh.content.setVisibility(View.VISIBLE);
				vh.ll.setVisibility(View.GONE);
				vh.ll_icon.setVisibility(View.INVISIBLE);
				vh.iv.setImageResource(R.drawable.end_icon);
				vh.content.setText("终点");
			} else {
				// Shifts by one because row 0 is the start row.
				RouteLineStepBean bean = list.get(position - 1);
				int type = bean.getType();
				switch (type) {
				// Type 1 is a bus leg: it shows the stop count with a "站" suffix, the from and to
				// stops, and the bus name.
				case 1:
					vh.iv.setImageResource(R.drawable.bus_sub_line);
					vh.ll_icon.setVisibility(View.VISIBLE);
					vh.content.setVisibility(View.GONE);
					vh.ll.setVisibility(View.VISIBLE);
					vh.iv_icon.setImageResource(R.drawable.busline);
					vh.stationNum.setText(bean.getStationNum() + "站");
					vh.from.setText(bean.getFrom());
					vh.busName.setVisibility(View.VISIBLE);
					vh.to.setText(bean.getTo());
					vh.busName.setText(bean.getBusName());
					break;
				// Type 2 is a walking leg: it shows only the step's content text and hides the bus
				// name.
				case 2:
					vh.ll_icon.setVisibility(View.VISIBLE);
					vh.iv_icon.setImageResource(R.drawable.walkline);
					vh.iv.setImageResource(R.drawable.walk_points);
					vh.content.setVisibility(View.VISIBLE);
					vh.ll.setVisibility(View.GONE);
					vh.busName.setVisibility(View.GONE);
					vh.content.setText(bean.getContent());
					break;
				}
			}
			return convertView;
		}

		class ViewHodler {
			TextView content;
			TextView stationNum;
			TextView from;
			TextView to;
			ImageView iv;
			LinearLayout ll_icon;
			ImageView iv_icon;
			TextView busName;
			LinearLayout ll;
		}
	}

	@Override
	public void netWorkState(int type) {
	}

	@Override
	public void iniUI() {
		Intent intent = getIntent();
		// The "bean" extra is cast to RouteLineInfo and used at once, so this screen must be
		// started with it.
		RouteLineInfo bean = (RouteLineInfo) intent.getSerializableExtra("bean");
		tv_title.setText("详情");
		tv_route_title.setText(bean.getTitle() + "\n" + bean.getContent());
		list = bean.getList();
		lv_line_info.setAdapter(new RouteAdapter());
	}
}
