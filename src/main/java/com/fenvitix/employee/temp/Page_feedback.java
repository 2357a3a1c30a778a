/*
 * Shows a feedback form and sends the typed text to the server. onCreate reads the staff id from
 * shared preferences and wires the submit and back icons to one listener. Submit reads the memo on
 * the UI thread and hands it to postData on a new thread. postData posts the memo and sends every
 * outcome back to the UI thread as a toast, closing the page unless the server replies "-1".
 */
package com.fenvitix.employee.temp;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Page_feedback extends Activity{
	/**
	 * Same preferences file name as the other activities in this package, so values saved there,
	 * such as staffid, are read here.
	 */
	public static final String PREFS_NAME = "hkv9_";
	protected static final int WEB_WIDTH = 0;
	static String imeiID="";
	public static String pos="";
	public Context mContext;
	protected static final String SACLE_PARAM = null;
	/**
	 * Stays -1 until onCreate runs. After that it holds the stored id, or 0 when the key is
	 * absent, and postData puts it in the request URL.
	 */
	public static int staffid =-1;
	String baseUrl = "http://new.app.company.example/";						//url根路径
	public  Vibrator vibrator;												//震动
	NotificationManager nm = null;
	public String curpos ="";
	public String staffname = "";											 //员工名
	public void onCreate(Bundle savedInstanceState) {						//activity启动时执行此方法
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_feedback);
		mContext = this; 													// 获取当前Activity上下文
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);	//根据键从配置文件获取对应的值
		baseUrl = "http://new.app.company.example/";
		// Any exception while reading preferences is swallowed, leaving staffid and staffname at
		// their previous values.
		try{
			staffid = settings.getInt("staffid", 0);
			staffname = settings.getString("staffname", "\u03b4\u05aa2");
		}catch(Exception e){
		}
		TextView tv_title = (TextView) findViewById(R.id.tv_title);						   //标题
		tv_title.setText("反馈建议");
		ImageView iv_submit_feedback = (ImageView) findViewById(R.id.iv_submit_feedback);  //提交反馈
		iv_submit_feedback.setOnClickListener(OnClickListener2);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);						   //返回
		iv_back.setOnClickListener(OnClickListener2);
	}
	
	/**
	 * Hides an EditText's hint while it has focus: on focus the hint is saved in the view's tag
	 * and cleared, and on blur it is restored from the tag. The view must be an EditText with a
	 * hint and must gain focus before losing it, otherwise getHint or getTag returns null.
	 */
	public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText) v;
			String hint;
			if (hasFocus) {
				hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};

	View.OnClickListener OnClickListener2 = new View.OnClickListener() {//按钮事件监听器
		public void onClick(View v) {
			switch (v.getId()) {												//获取事件源的ID
			case R.id.iv_submit_feedback:
				EditText et_memo = (EditText) findViewById(R.id.et_memo);		//查找组件（根据id:R.id.et_memo查找EditText类型的反馈意见输入框）
				// The text is read here on the UI thread and captured as final, so the background
				// thread never touches the view.
				final String memo = et_memo.getText().toString();
				// The post runs on a new thread because Android does not allow network calls on
				// the main thread.
				new Thread() {
					public void run() {
						postData(memo);											//提交反馈意见（后台线程）
					}
				}.start();
				break;
			case R.id.iv_back:
				Activity activity=(Activity)v.getContext();						//当前Activity
				activity.finish();												//关闭
				break;
			}
		}
	};

	/**
	 * @category 向服务器端发送反馈信息（在后台线程中执行，提示和关闭交回主线程）
	 * @param Content
	 */
	private void postData(String Content){
		String destUrl = baseUrl+"ajax10/feedbackpost.ashx?staffid="+staffid;
		Log.e("url",destUrl);
		HttpPost  httpRequest = new HttpPost (destUrl);						//创建post方式的HttpClient访问类
		List<NameValuePair> params=new ArrayList<NameValuePair>();			//参数列表（使用NameValuePair命名一对参数）
		params.add(new BasicNameValuePair("memo",Content));					//添加一个参数
		try  
	    {  
	    	// The memo is form-encoded in GBK, so non-ASCII text goes out as GBK bytes, while
	    	// staffid travels in the query string.
	    	httpRequest.setEntity(new UrlEncodedFormEntity(params,"GBK"));
	    	HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);//发送参数请求并获得应答
	    	if(httpResponse.getStatusLine().getStatusCode() ==HttpStatus.SC_OK)  
	        {  
	    		// Only a 200 response has its body read, and that body serves as both the toast
	    		// text and the result code.
	    		final String strResult = EntityUtils.toString(httpResponse.getEntity());  
	    		runOnUiThread(new Runnable() {
	    			public void run() {
	    				Toast.makeText(Page_feedback.this,strResult, Toast.LENGTH_SHORT).show();  
	    				// A reply of "-1" keeps the page open with the text still in the box. Any
	    				// other reply, for example "1", closes the page after the toast.
	    				if(!strResult.equals("-1"))
	    				finish();
	    			}
	    		});
	        }  
	    	else  
	        {  
	    		// Other statuses show just the number, so a 500 reply shows "500" and the page
	    		// stays open.
	    		final int status = httpResponse.getStatusLine().getStatusCode();
	    		runOnUiThread(new Runnable() {
	    			public void run() {
	    				Toast.makeText(Page_feedback.this, String.valueOf(status), Toast.LENGTH_SHORT).show();  
	    			}
	    		});
	        } 
	    }  
		catch(final Exception e)  
	    {  
	    	// Encoding, connection and read failures all end here and show the exception's text,
	    	// leaving the page open.
	    	runOnUiThread(new Runnable() {
	    		public void run() {
	    			Toast.makeText(Page_feedback.this, e.toString(), Toast.LENGTH_SHORT).show();
	    		}
	    	});
	    }  
	}
}
