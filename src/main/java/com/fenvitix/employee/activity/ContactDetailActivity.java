/*
 * Shows one contact passed in as a serialized ContactBean and lets the user call that contact.
 * iniUI copies the bean's fields into the text views and keeps the phone number in a field. The
 * call button reads the cached login bean and passes its phone number together with the contact's
 * phone number to HKCallManager.cloudCall.
 */
package com.fenvitix.employee.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.bean.ContactBean;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.HKCallManager;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_contact_detail)
public class ContactDetailActivity extends BaseActivity
{
	private ContactDetailActivity mContext;
	
	/**
	 * Set only when the intent carries extras; otherwise it is still null when the call button is
	 * pressed.
	 */
	private String phone;

	@ViewInject(R.id.tv_name)
	TextView tv_name;
	
	@ViewInject(R.id.tv_name_ll)
	TextView tv_name_ll;
	
	@ViewInject(R.id.tv_position)
	TextView tv_position;
	
	@ViewInject(R.id.tv_sex)
	TextView tv_sex;
	
	@ViewInject(R.id.tv_birthday)
	TextView tv_birthday;
	
	@ViewInject(R.id.tv_addr)
	TextView tv_addr;
	
	@ViewInject(R.id.tv_content)
	TextView tv_content;
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		iniUI();
	}

	@Override
	public void iniUI()
	{
		mContext = this;
		tv_title.setText("详细信息");

		Bundle bundle = getIntent().getExtras();
		// Without extras the views keep their layout text; the bean is read under the key
		// "ContactBean".
		if (bundle != null)
		{
			ContactBean bean = (ContactBean) bundle.getSerializable("ContactBean");
			phone = bean.getPhone();
			tv_name.setText(bean.getName());
			// The name is shown in two views.
			tv_name_ll.setText(bean.getName());
			tv_position.setText(bean.getPosition());
			
			tv_sex.setText(bean.getSex());
			tv_birthday.setText(bean.getBirthday());
			tv_addr.setText(bean.getAddr());
			tv_content.setText(bean.getContext());
		}

	}

	
	@Override
	public void netWorkState(int netWorkState)
	{
		
	}
	
	@OnClick(R.id.btn_phone)
	public void phone(View v){
		// The caller's own number comes from the login bean cached under "loginbean".
		LoginBean loginBean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
		HKCallManager.cloudCall(mContext, loginBean.getPhoneNum(), phone);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (myDialog != null)
		{
			myDialog.dismiss();
		}
	}
}
