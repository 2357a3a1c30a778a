/*
 * Shows the staff member's name and three counters fetched from the server, and opens web pages
 * for history, customers, complaints, profile and feedback. init reads the cached login for the
 * name and staff id, then calls getdata. getdata runs an HTTP GET on a background thread and posts
 * the body to a Handler on the caller's looper, which splits the body and fills the counters.
 * Every link is built from baseUrl and staffid, so staffid appears as "null" in the links if no
 * login was cached.
 */
package com.fenvitix.employee.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.temp.Page_feedback;
import com.fenvitix.employee.temp.Page_news_detail;
import com.fenvitix.employee.temp.Page_setup;
import com.fenvitix.employee.temp.Page_web;
import com.fenvitix.employee.util.ACache;
import com.cyvovik.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class MyFragment extends Fragment {
	private String baseUrl = "http://app.example/";

	private View layout;
	private Context mContext;

	@ViewInject(R.id.tv_staffname)
	TextView tv_staffname;

	private String staffid;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_my, null);
		mContext = getActivity();
		ViewUtils.inject(this, layout);
		init();

		return layout;
	}

	private void init() {

		LoginBean bean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
		if(bean !=null){
			tv_staffname.setText(bean.getName());
			staffid = bean.getID();
		}
		
		// An empty key sends the k parameter with no value.
		getdata("");
	}

	@OnClick(R.id.iv_setup)
	private void iv_setup(View v) {
		Intent intent = new Intent(mContext, Page_setup.class);
		startActivity(intent);
	}

	// 数字0未初始化时的数据
	public String data = "0##";

	/**
	 * 获取元数据
	 * 
	 * @param key
	 */
	public void getdata(final String key) {
		Log.e("data", "getdata一次");
		// Must be called from a thread with a Looper. Called from init on the main thread, so the
		// handler runs where the views can be changed.
		Looper looper = Looper.myLooper();
		// Each call replaces the handler. A running thread reads the field when it sends, so it
		// posts to whichever handler is current at that moment.
		messageHandler = new MessageHandler(looper);
		new Thread() {
			@Override
			public void run() {
				String url = baseUrl + "ajax10/order_list.ashx?staffid="+staffid+"&k=";
				try {
					// The key is encoded as GBK bytes. If encoding fails, the URL goes out with
					// nothing after "k=".
					url += URLEncoder.encode(key, "GBK");
					Log.e("url:", url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				Message message = Message.obtain();
				// The blocking request runs here, off the main thread, and only its string result
				// is passed back through the message.
				message.obj = getMainXml(url);
				messageHandler.sendMessage(message);
			}

		}.start();
	}

	/**
	 * Returns the body only for status 200. Any other status, a timeout after 4000 ms on connect
	 * or read, or any exception yields "".
	 */
	public String getMainXml(String Url) {
		String result = "";
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet httpRequest = new HttpGet(Url);
			HttpConnectionParams.setConnectionTimeout(httpRequest.getParams(), 4000);
			HttpConnectionParams.setSoTimeout(httpRequest.getParams(), 4000);
			HttpResponse httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 消息处理显示
	 */
	Handler messageHandler;

	@SuppressLint("HandlerLeak")
	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.obj is never null, because getMainXml returns at least "".
			data = msg.obj.toString();
			Log.e("data", String.valueOf(data.length()) + "k");
			// An empty or one-character result, or one without "|", leaves the counters as they
			// were.
			if (data.length() > 1) {
				if (data.contains("|")) {
					Log.e("data:", data);
					TextView tv_monthcount = (TextView) layout.findViewById(R.id.tv_back);
					TextView tv_tousucount = (TextView) layout.findViewById(R.id.tv_tousucount);
					TextView tv_manyicount = (TextView) layout.findViewById(R.id.tv_manyicount);

					Log.e("split1", data.split("\\|").length + "");
					// 取最后一段，按#拆出三个计数
					String counts = data.split("\\|")[data.split("\\|").length - 1];
					tv_monthcount.setText(counts.split("#")[0]);
					tv_tousucount.setText(counts.split("#")[1]);
					tv_manyicount.setText(counts.split("#")[2]);
				}
			}
		}
	}

	@OnClick(R.id.tv_history)
	public void tv_history(View v) {
		// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the target
		// instead of stacking a new one on top of them.
		Intent i = new Intent(mContext, Page_web.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("url",
				baseUrl + "ajax10/calc.aspx?staffid="+staffid+"&vtype=v3");
		startActivity(i);
	}

	@OnClick(R.id.tv_my_customer)
	public void tv_my_customer(View v) {
		Intent i = new Intent(mContext, Page_news_detail.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("url",
				baseUrl + "ajax10/guding.aspx?staffid="+staffid);
		startActivity(i);
	}

	@OnClick(R.id.tv_my_complain)
	public void tv_my_complain(View v) {
		Intent i = new Intent(mContext, Page_news_detail.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("url",
				baseUrl + "ajax10/tousu.aspx?staffid="+staffid);
		startActivity(i);
	}
	@OnClick(R.id.tv_my_info)
	public void tv_my_info(View v) {
		Intent i = new Intent(mContext, Page_news_detail.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("url",
				baseUrl + "ajax10/profile.aspx?staffid="+staffid);
		startActivity(i);
	}
	@OnClick(R.id.tv_to_compary)
	public void tv_to_compary(View v) {
		// The feedback page gets no URL extra, unlike the other links.
		Intent i = new Intent(mContext, Page_feedback.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
}
