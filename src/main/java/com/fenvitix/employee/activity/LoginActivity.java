/*
 * Signs a user in by phone number and hands off to the gesture password screens. On start it
 * restores a cached LoginBean and copies its ID and password into the shared static fields
 * AcaheString.USER_ID and Const.LOGIN_PSW. It goes straight to MainActivity when the cached bean's
 * isPassword() is true. Otherwise the login button checks the number and sends a GET request
 * carrying the device ID, the number and a version string. The JSON reply becomes a LoginBean, is
 * cached, and decides between creating a gesture password and verifying the existing one.
 * GestureVerifyActivity reads Const.LOGIN_PSW, so it must be set before that screen starts.
 */
package com.fenvitix.employee.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.AcaheString;
import com.fenvitix.employee.util.Const;
import com.fenvitix.employee.util.DataCallBack;
import com.fenvitix.employee.util.StringUtils;
import com.fenvitix.employee.util.XUtils;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.net.URLEncoder;
import java.util.Random;

/**
 * 登录Activity
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.et_phone)
	private EditText phone;
	public LoginActivity mContext ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
//		判断是否已有缓存的登录信息
		
		LoginBean loginBean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
		// With no cached bean nothing is restored and the login form is shown as usual.
		if(loginBean!=null){
			AcaheString.USER_ID=loginBean.getID();
			Const.LOGIN_PSW=loginBean.getPassword();
			if(loginBean.isPassword()){
				startActivity(new Intent(LoginActivity.this,
						MainActivity.class));
				finish();
			}
		}
		// Still runs after finish() above, since finish only schedules the activity to close.
		iniUI();
	}

	@OnClick(R.id.btn_login)
	private void login(View view) {
		String phoneNum = phone.getText().toString().trim();
		// Only numbers accepted by StringUtils.isMobileNum reach the request; anything else just
		// shows a toast.
		if (StringUtils.isMobileNum(phoneNum)) {
			sendLogin(this, phoneNum);
		} else {
			showToast(this, "请输入正确的手机号！");
		}
	}

	@Override
	public void iniUI() {
		showSoftKeyBoard(phone);
		
		phone.setFocusable(true);
		phone.setFocusableInTouchMode(true);
		phone.requestFocus();
		InputMethodManager inputManager =(InputMethodManager)phone.getContext().getSystemService(INPUT_METHOD_SERVICE); 
		inputManager.showSoftInput(phone, 0); 
	}

	@Override
	public void netWorkState(int netWorkType) {

	}

	private void sendLogin(Context mContext, String phone) {
		
		// The ver value returned by getVersionName ends with "&_" plus a random number, so the
		// request also carries one extra parameter after ver.
		String url = "http://app.employer.example/HKS_APP_Interface/AppLogin.ashx?"
				+ "imei="
				+ getIMEI()
				+ "&mobilephone="
				+ phone
				+ "&ver="
				+ getVersionName();
		
		XUtils.getXUtil(mContext, url, new DataCallBack(){

			@Override
			public void success(String result) {
				Gson gson = new Gson();
				LoginBean readValue = gson.fromJson(result, new TypeToken<LoginBean>(){}.getType());
				// The cached bean stores the already converted password, so a later launch copies
				// it straight into Const.LOGIN_PSW without converting it again.
				Const.LOGIN_PSW = changePassword(readValue.getPassword());
				readValue.setPassword(Const.LOGIN_PSW);
				AcaheString.USER_ID=readValue.getID();
				// The returned ID must be decimal integer text here, or Integer.parseInt throws
				// before the bean is cached.
				getSharedPreferences("hkv9_", MODE_PRIVATE).edit().putInt("staffid", Integer.parseInt(readValue.getID())).commit();
				readValue.setPhoneNum(phone);
				ACache.get(mContext).put("loginbean",readValue);
				
				// An empty converted password sends the user to create one, with type "setPwd".
				// Otherwise the phone number goes to the verify screen, which, having no type
				// extra, masks the number and hides its back button.
				if("".equals(Const.LOGIN_PSW)){
				Intent intent = new Intent(mContext,
						GestureEditActivity.class);
				intent.putExtra("type", "setPwd");
				startActivity(intent);
				finish();
				LoginActivity.showToast(mContext, "暂未设置密码，请设置密码！");
				}else{
					Intent intent = new Intent(mContext,
							GestureVerifyActivity.class);
					intent.putExtra(GestureVerifyActivity.PARAM_PHONE_NUMBER, phone);
					startActivity(intent);
					finish();
				}
			}});
	}

	/**
	 * Splits a comma-separated list of integers, adds one to each and concatenates the results.
	 * Example: "2,4,6" gives 3, 5 and 7 and returns "357". An empty input splits into one empty
	 * element and returns an empty string, while a non-numeric element makes parseInt throw.
	 */
	private String changePassword(String code) {
		String[] deviceMap = code.split(",");
		String codePassword = "";
		if (!"".equals(deviceMap[0])) {
			for (int i = 0; i < deviceMap.length; i++) {
				int cod = Integer.parseInt(deviceMap[i]) + 1;
				codePassword += cod;
			}
			return codePassword;
		} else {
			return codePassword;
		}
	}

	private String getIMEI() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		// Falls back to a fixed ID when the telephony service reports none.
		if (tm.getDeviceId() != null) {
			return tm.getDeviceId();
		}
		
		return "354717043034447";
	}
	private String getVersionName()
	{
	// Joins the app version name, device model, SDK level, OS release and screen metrics with
	// underscores, replaces spaces and newlines with underscores, and URL-encodes the result as
	// UTF-8. If anything in the try block throws, strURL stays empty and only the random suffix is
	// returned.
	PackageManager packageManager = getPackageManager();
	String strURL="";
	
	try {
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		String ENCODING = "utf-8";
		
		
		String screenInfo="";
		DisplayMetrics dm = new DisplayMetrics();
		dm= getApplicationContext().getResources().getDisplayMetrics(); 												
		int screenWidth = dm.widthPixels;

		int screenHeight = dm.heightPixels;

		float density = dm.density;	

		float xdpi = dm.xdpi;

		float ydpi = dm.ydpi;


		screenInfo +="fenbianlv:";
		screenInfo +=dm.widthPixels + " * " + dm.heightPixels +"\n";
        screenInfo += "width:" + String.valueOf(screenWidth)  +"pixels"+"\n";
        screenInfo += "height:" + String.valueOf(screenHeight) +"pixels"+"\n";
        screenInfo += "density:"+ String.valueOf(density)+"\n";
        screenInfo += "X:"+String.valueOf(xdpi)+"像素每英尺"+"\n";
        screenInfo += "Y:"+String.valueOf(ydpi)+"像素每英尺"+"\n";

        
        Log.i("1", screenInfo); 
		String version = "v20150303_" + packInfo.versionName;
		version +="_" + Build.MODEL +"_" + Build.VERSION.SDK +"_" + Build.VERSION.RELEASE+"_"+screenInfo;
		version = version.replace(" ", "_");
		version = version.replace("\n", "_");
		
		strURL = URLEncoder.encode(version,ENCODING);
		
	} catch (Exception e) {
		e.printStackTrace();
	}  
	// 随机数参数，防止请求被缓存
	Random ran=new Random();
	// nextInt(999999) yields a value from 0 to 999998.
	int rant=ran.nextInt(999999);
	return strURL+"&_"+rant;
	}
}
