/*
 * Shows a notice page in a WebView from a "url" extra. A progress dialog stays up until the page
 * finishes loading. A button goes back to MainActivity and closes this screen, and any returned
 * activity result shows a toast.
 */
package com.fenvitix.employee.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.bean.SignInListBean;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.AcaheString;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.activity_notice_info)
public class NoticeInfoActivity extends BaseActivity {
	
	@ViewInject(R.id.web)
	WebView wv;
	/**
	 * Set in onCreate before iniUI runs, because iniUI and the click handlers use it.
	 */
	private Context mContext;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		iniUI();
	}
	@OnClick(R.id.tvNextNew)
	public void btn_next_new(View v){
	}
	@OnClick(R.id.tvLastNew)
	public void btn_last_new(View v){
	}
	/**
	 * Starts MainActivity and then calls finish, so this screen is not left on the back stack.
	 */
	@OnClick(R.id.btnGoMain)
	public void btn_tomain(View v){
		Intent intent=new Intent(mContext,MainActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		showToast(mContext, "back and change");
	}

	@Override
	public void netWorkState(int type) {
	}
	/**
	 * Filled in iniUI with two fixed image addresses.
	 */
	ArrayList<String> urls2;
	@Override
	public void iniUI() {
		//获取消息内容url
		url=getIntent().getStringExtra("url");
		// With no "url" extra, no page is loaded and no dialog is shown.
		if (url!=null) {
			showDialog(mContext);
			wv.loadUrl(url);
			// The client is attached right after loadUrl; its onPageFinished closes the dialog
			// opened above.
			wv.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageStarted(WebView view, String url,Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					dismissDialog();
				}
			});
		}
		// Reads the cached object stored under "signinlist" plus the user id and casts it to
		// SignInListBean.
		SignInListBean bean=(SignInListBean) ACache.get(mContext).getAsObject("signinlist"+AcaheString.USER_ID);
		urls2=new ArrayList<String>();
		urls2.add("http://f.hiphotos.baidu.com/zhidao/pic/item/2f738bd4b31c87013c20f703217f9e2f0608ff45.jpg");
		urls2.add("http://a.hiphotos.baidu.com/zhidao/pic/item/574e9258d109b3deac98a18dcabf6c81800a4c2b.jpg");
	}
}
