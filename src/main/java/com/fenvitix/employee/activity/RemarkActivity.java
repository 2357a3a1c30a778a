/*
 * Add-remark screen that sets its title and shows the confirm button when it is created.
 */
package com.fenvitix.employee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvitix.employee.application.BaseActivity;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_remark)
public class RemarkActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView title;
	@ViewInject(R.id.bt_sure)
	Button submit;
	/**
	 * Assigned in iniUI, not in onCreate.
	 */
	private RemarkActivity mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iniUI();
  }
	@Override
	public void netWorkState(int type) {
	}
	@Override
	public void iniUI() {
		mContext=this;
		title.setText("添加备注");
		// Forces bt_sure to be visible, whatever visibility the layout gives it.
		submit.setVisibility(View.VISIBLE);
	}
}
