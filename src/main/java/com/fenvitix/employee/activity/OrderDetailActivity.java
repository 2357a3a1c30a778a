/*
 * Order detail screen; its only setup is writing its title into tv_title.
 */
package com.fenvitix.employee.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvitix.employee.application.BaseActivity;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单详情<br/>
 */
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iniUI();
	}
	@Override
	public void netWorkState(int type) {
	}
	/**
	 * Called from onCreate after super.onCreate, so tv_title is expected to be bound by then.
	 */
	@Override
	public void iniUI() {
		tv_title.setText("订单详情");
	}
}
