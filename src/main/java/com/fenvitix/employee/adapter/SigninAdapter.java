/*
 * Lays out SigninBean orders as layout_signin_item rows with day, order number, type, service time
 * and address. Each row has buttons to start service, show the route, call the customer, and two
 * further actions. The adapter never acts on a tap itself: each button hands the row position to
 * the ButtonListener set through setButtonListener, and does nothing while none is set. Rows are
 * recycled through a ViewHolder on the view tag, so getView resets shared state before applying
 * each bean, and the status string picks the start button's label and color.
 */
package com.fenvitix.employee.adapter;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitix.employee.bean.SigninBean;
import com.cyvovik.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SigninAdapter extends BaseAdapter {
	private Context mContext;

	private List<SigninBean> list_signinBean;

	public SigninAdapter(Context context, List<SigninBean> list) {
		mContext = context;
		list_signinBean = list;
	}

	@Override
	public int getCount() {
		return list_signinBean.size();
	}

	@Override
	public Object getItem(int position) {
		return list_signinBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The first use of a row inflates the layout and caches its text views, buttons and
		// containers. A recycled row gets the same holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_signin_item, null);
			holder.tv_Day = (TextView) convertView.findViewById(R.id.tv_day);
			holder.tv_which_day = (TextView) convertView
					.findViewById(R.id.tv_which_day);
			holder.tv_lable = (TextView) convertView
					.findViewById(R.id.tv_lable);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.bt_startService = (Button) convertView
					.findViewById(R.id.bt_startService);
			holder.bt_routeLine = (Button) convertView
					.findViewById(R.id.bt_routeLine);
			holder.bt_callCostomer = (Button) convertView
					.findViewById(R.id.bt_callCostomer);
			holder.btn_holdday_line = (Button) convertView
					.findViewById(R.id.btn_holdday_line);
			holder.btn_gohome = (Button) convertView
					.findViewById(R.id.btn_gohome);
			holder.ll_service = (LinearLayout) convertView
					.findViewById(R.id.ll_service);
			holder.ll_item_content = (LinearLayout) convertView
					.findViewById(R.id.ll_item_content);
			holder.ll_item_title = (LinearLayout) convertView
					.findViewById(R.id.ll_item_title);
			holder.view_divider = convertView
					.findViewById(R.id.view_divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 数据
		final SigninBean bean = list_signinBean.get(position);
		// Resets the service bar, the route and call buttons' text color and top icons, and the
		// content and title visibility on every call, since a recycled row may carry the settings
		// of another bean.
		holder.ll_service.setVisibility(View.VISIBLE);
		holder.bt_routeLine.setTextColor(mContext.getResources().getColor(
				R.color.text_7));
		holder.bt_routeLine.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.route_0, 0, 0);
		holder.bt_callCostomer.setTextColor(mContext.getResources().getColor(
				R.color.text_7));
		holder.bt_callCostomer.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.call_0, 0, 0);

		holder.ll_item_content.setVisibility(View.VISIBLE);
		holder.ll_item_title.setVisibility(View.GONE);
		// Only the first order of a day (danzi 1) shows the title header. If its status is also
		// "9", the content is hidden and only the header remains.
		if (bean.getDanzi() == 1) {
			holder.ll_item_title.setVisibility(View.VISIBLE);
			if ("9".equals(bean.getStatus())) {
				holder.ll_item_content.setVisibility(View.GONE);
			}
		}
		holder.tv_which_day.setText(bean.getDay());
		// The order number renders as "第N单"; for example, danzi 2 gives "第2单".
		holder.tv_Day.setText("第" + bean.getDanzi() + "单");
		holder.tv_lable.setText(bean.getOrderType());

		String time = bean.getServerTime();
		String str = "";
		// Only the exact string "8:00 ~ 12:00" gets the morning prefix. Any other value, including
		// null, is labeled afternoon; for example, "14:00 ~ 18:00" becomes "下午 14:00 ~ 18:00".
		if (("8:00 ~ 12:00").equals(time)) {
			str = "上午 " + time;
		} else {
			str = "下午 " + time;
		}
		holder.tv_date.setText("服务时间:" + str);
		holder.tv_address.setText(bean.getServerAddr());
		// 点击事件

		holder.ll_item_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 防止响应
			}
		});

		// Listeners are reattached on every bind because a recycled button must report the
		// position of its current row, which each anonymous class captures from the final
		// parameter. mButtonListener is read at tap time, so it may be set after the adapter is
		// attached.
		holder.bt_startService.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mButtonListener != null) {
					mButtonListener.bt_startService(v, position);
				}
			}
		});

		holder.bt_routeLine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mButtonListener != null) {
					mButtonListener.bt_routeLine(position);
				}
			}
		});
		holder.bt_callCostomer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mButtonListener != null) {
					mButtonListener.bt_callCostomer(position);
				}
			}
		});

		holder.btn_gohome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mButtonListener != null) {
					mButtonListener.btn_gohome(position);
				}
			}
		});
		holder.btn_holdday_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mButtonListener != null) {
					mButtonListener.btn_holdday_line(position);
				}
			}
		});

		holder.bt_startService
				.setBackgroundResource(R.color.green_btn);
		// Status "3" labels the button "服务结束" and status "2" labels it "开始服务", both on green.
		// Every other status turns it grey with "已签单".
		if ("3".equals(bean.getStatus())) {
			holder.bt_startService
					.setBackgroundResource(R.color.green_btn);
			holder.bt_startService.setText("服务结束");
		} else if("2".equals(bean.getStatus())){
			holder.bt_startService
			.setBackgroundResource(R.color.green_btn);
			holder.bt_startService.setText("开始服务");
		}else{
			holder.bt_startService
			.setBackgroundResource(R.color.gray);
			holder.bt_startService.setText("已签单");
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_Day;
		TextView tv_which_day;
		TextView tv_lable;
		TextView tv_date;
		TextView tv_address;

		LinearLayout ll_item_content;
		LinearLayout ll_item_title;

		Button bt_startService;
		// 据此路线
		Button bt_routeLine;
		// 联系客户
		Button bt_callCostomer;
		// 结束服务
		Button bt_endService;
		// 早退
		Button btn_holdday_line;
		// 回乡证
		Button btn_gohome;

		// 联系和结束服务按钮父布局
		LinearLayout ll_service;
		
		View view_divider;
	}

	/**
	 * 获取系统时间的小时数
	 * 
	 * @return
	 */
	private int getHour() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		return t.hour; // 0-23
	}

	/**
	 * 获取系统日期
	 * 
	 * @return
	 */
	private String getSysData() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/M/d");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	/**
	 * 设置按钮是否显示
	 * 
	 * @param bean
	 * @return
	 */
	private boolean isShowButton(SigninBean bean) {
		boolean showBtn = true;
		String which_day = bean.getStimeStr();
		String status = bean.getStatus();
		String sysdate = getSysData();
		if (sysdate.equals(which_day) && !"5".equals(status)) {
			int hour = getHour();
			if (("8:00 ~ 12:00").equals(bean.getServerTime())) {
				if (hour < 7) {
					showBtn = false;
				}
			} else {
				if (hour < 13) {
					showBtn = false;
				}
			}
		} else {
			showBtn = false;
		}
		return showBtn;
	}

	/**
	 * 说明：实现点击事件的监听回调
	 */

	private ButtonListener mButtonListener;

	/**
	 * Holds the receiver for all five button callbacks; passing null turns the buttons into
	 * no-ops.
	 */
	public void setButtonListener(ButtonListener listener) {
		mButtonListener = listener;
	}

	/**
	 * 说明：自定义监听接口
	 */

	public interface ButtonListener {

		/**
		 * 开始服务
		 */
		public void bt_startService(View arg0, int position);

		/**
		 * 据此路线
		 */
		public void bt_routeLine(int position);

		/**
		 * 联系客户
		 */
		public void bt_callCostomer(int position);

		/**
		 * 回乡证
		 */
		public void btn_gohome(int position);

		/**
		 * 早退
		 */
		public void btn_holdday_line(int position);
	}

}
