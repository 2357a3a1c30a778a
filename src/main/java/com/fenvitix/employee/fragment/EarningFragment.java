/*
 * Shows either the logged-in user's promotion earnings or a promotion tool entry, and a tap opens
 * a signed promotion web page. Each onResume requests earnings for the phone number and stores the
 * parsed result in diTuibean. A message of "total" then shows the total; any other message hides
 * the total and shows the alternative text. init repeats that switch from any earlier result when
 * the view is rebuilt.
 */
package com.fenvitix.employee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvitix.employee.activity.MainActivity;
import com.fenvitix.employee.activity.WebActivity;
import com.fenvitix.employee.bean.DiTuiBean;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.customView.BackImageView;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.DataCallBack;
import com.fenvitix.employee.util.XUtils;
import com.cyvovik.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.security.MessageDigest;
import java.util.Formatter;

public class EarningFragment extends Fragment {
	
	private View layout;
	/**
	 * Fallback kept when no login bean is cached; init replaces it with the cached phone number.
	 */
	private String phoneNum = "12345";
	@ViewInject(R.id.ll_ditui_content)
	LinearLayout ll_ditui_content;
	
	@ViewInject(R.id.tv_ditui_title)
	TextView tv_ditui_title;
	
	@ViewInject(R.id.tv_ditui_content)
	TextView tv_ditui_content;
	
	@ViewInject(R.id.tv_ditui_unlogin)
	TextView tv_ditui_unlogin;
	
	@ViewInject(R.id.rel_ditui_earning)
	RelativeLayout rel_ditui_earning;
	
	private DiTuiBean diTuibean;
	
	@ViewInject(R.id.iv_back)
	BackImageView iv_back;
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	private LoginBean loginBean;
	MainActivity mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_earning, null);
		ViewUtils.inject(this, layout);
		// The cast requires the fragment to be hosted in MainActivity; any other host throws
		// ClassCastException.
		mContext = (MainActivity) getActivity();
		init();
		return layout;
	}
	private void init() {
		tv_title.setText(getString(R.string.fenvitix));
		iv_back.setVisibility(View.GONE);
		
		loginBean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
		if(loginBean !=null){
			phoneNum = loginBean.getPhoneNum();
		}
		// diTuibean is a field that outlives the view, so a result fetched earlier is drawn again
		// right away when the view is recreated.
		if(diTuibean!=null){
			if(diTuibean.getMessage().equals("total")){
				tv_ditui_title.setText("地推收入");
				ll_ditui_content.setVisibility(View.VISIBLE);
				tv_ditui_unlogin.setVisibility(View.GONE);
				tv_ditui_content.setText(diTuibean.getTotal()+"");
			}else{
				tv_ditui_title.setText("地推工具");
				ll_ditui_content.setVisibility(View.GONE);
				tv_ditui_unlogin.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	@OnClick(R.id.ll_ditui)
	public void ll_ditui(View v){
		// Nothing happens without a cached login, because the URL needs the name, city and shop.
		if(loginBean == null){
			return;
		}
		
		
		Intent intent = new Intent(mContext, WebActivity.class);
		// The timestamp is in seconds, and the same value goes into both the signature and the
		// URL, so the two agree.
		long timestamp = System.currentTimeMillis()/1000;
		String ticket = "ticket=YOUR_PROMOTION_TICKET";
		// The ticket text is followed directly by the timestamp with no separator; for example,
		// timestamp 1000 and phone 555 give ticket + "timestamp=1000&phone=555".
		String signature = ticket + "timestamp=" + timestamp + "&phone=" + phoneNum;
		String str = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("MD5");
			crypt.reset();
			crypt.update(signature.getBytes("UTF-8"));
			// If hashing throws, str stays empty and the URL is sent with an empty signature.
			str = byteToHex(crypt.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://backstage.example/promotion/login?name="+loginBean.getName()+"&mark="+loginBean.getCityName()+loginBean.getShopName()+"&phone="+phoneNum+"&timestamp="+timestamp+"&signature="+str;
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	/**
	 * Writes two lowercase hex digits per byte, so a 16-byte MD5 digest becomes 32 characters. %x
	 * treats a Byte as unsigned, so -1 becomes "ff".
	 */
	private static String byteToHex(final byte[] hash) {
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}
	
	private void getDituiData() {
		
		String url = "http://backstage.example/weixin/weixinPromotion/incrome?phone=" + phoneNum;
		// The response callback writes straight into this fragment's views.
		XUtils.getXUtil(null, url, new DataCallBack() {
			
			@Override
			public void success(String data) {
				Gson gson = new Gson();
				diTuibean = gson.fromJson(data, DiTuiBean.class);
				if(diTuibean.getMessage().equals("total")){
					tv_ditui_title.setText("地推收入");
					ll_ditui_content.setVisibility(View.VISIBLE);
					tv_ditui_unlogin.setVisibility(View.GONE);
					tv_ditui_content.setText(diTuibean.getTotal()+"");
				}else{
					tv_ditui_title.setText("地推工具");
					ll_ditui_content.setVisibility(View.GONE);
					tv_ditui_unlogin.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetched again on every resume, so the panel reflects the latest total.
		getDituiData();
	}
}
