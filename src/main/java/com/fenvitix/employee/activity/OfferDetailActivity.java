/*
 * Income detail screen; its only setup is writing its title into tv_title.
 */
package com.fenvitix.employee.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvitix.employee.application.BaseActivity;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 推广收入详情<br/>
 */
@ContentView(R.layout.activity_offer_detail)
public class OfferDetailActivity extends BaseActivity {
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
		tv_title.setText("收入详情");
	}
}
