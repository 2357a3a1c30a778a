/*
 * Shows the current user's complaint and suggestion records in a ListView through ComplainAdapter.
 * iniUI reads the object cached under "signinlist" plus the user id, and it uses an empty list
 * when either the cache entry or its list is missing, so the adapter never receives null.
 */
package com.fenvitix.employee.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitix.employee.adapter.ComplainAdapter;
import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.bean.ComplainBean;
import com.fenvitix.employee.bean.SignInListBean;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.AcaheString;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_web)
public class ComplainInfoActivity extends BaseActivity
{
	@ViewInject(R.id.lv_table)
	ListView lv_table;
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		iniUI();
	}

	@Override
	public void iniUI()
	{
		// The cache key is per user, so each user only sees their own cached sign-in list.
		SignInListBean bean = (SignInListBean) ACache.get(mContext).getAsObject("signinlist" + AcaheString.USER_ID);
		tv_title.setText("关于我的投诉建议");
		
		List<ComplainBean> list = bean == null ? null : bean.getOrderTousuDataLst();
		if (list == null)
		{
			list = new ArrayList<ComplainBean>();
		}
		ComplainAdapter adapter=new ComplainAdapter(mContext, list);
		lv_table.setAdapter(adapter);
	}
	
	@Override
	public void netWorkState(int netWorkState)
	{
		
	}

}
