/*
 * Settings screen for a logged-in user. onCreate shows the name from the cached login bean and
 * reads the device id and staff id from shared preferences. It routes the update, back, feedback,
 * about and logout controls through one listener that branches on the view id, and the password
 * button opens the gesture screen with type "modify". Logout goes through ConfirmExit, which drops
 * the cached login and closes both this screen and the main screen.
 */
package com.fenvitix.employee.temp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitix.employee.activity.GestureVerifyActivity;
import com.fenvitix.employee.activity.MainActivity;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.util.ACache;
import com.cyvovik.R;

public class Page_setup extends Activity {
	public static final String PREFS_NAME = "hkv9_";
	protected static final int WEB_WIDTH = 0;
	static EditText keywords;
	static String imeiID="";
	public static String pos="";
	/**
	 * Static, so it points at the latest instance, and the listeners use it as their context.
	 */
	public static Context mContext;
	protected static final String SACLE_PARAM = null;
	public  Vibrator vibrator;
	public static WebView wv;
	public static int staffid =0;
	String baseUrl = "http://new.app.company.example/";
	ListView listView;
	Page_news.MyAdapter myAdapter;
	private TextView title;
	public String data = "0##";
	public ImageView btn_order;
	private Button btn_modify_pwd;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
		setContentView(R.layout.page_setup);
		mContext = this;
		// May be null when no login is cached, and the name label is filled only when a bean is
		// present.
		LoginBean bean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
		//获取SharedPreferences对象
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			// Stored in static fields shared by every instance. Missing keys give "0" and 0.
			imeiID=settings.getString("imeiID", "0");
			staffid = settings.getInt("staffid",0);
		btn_modify_pwd = (Button)findViewById(R.id.btn_motify_pwd);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("设置");
		btn_modify_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,GestureVerifyActivity.class);
				intent.putExtra("type", "modify");
				startActivity(intent);
				
			}
		});
		if(bean!=null){
		String staffname = bean.getName();
		TextView tv_staffname = (TextView) findViewById(R.id.tv_staffname); 
		tv_staffname.setText(staffname);
		}
		ImageView iv_userhead = (ImageView) findViewById(R.id.iv_userhead); 
		iv_userhead.setImageResource(R.drawable.userhead1);
		ImageView iv_logout = (ImageView) findViewById(R.id.iv_logout);           //退出登录
		iv_logout.setOnClickListener(OnClickListener2);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);				   //返回
		iv_back.setOnClickListener(OnClickListener2);
		TextView tv_feeback = (TextView) findViewById(R.id.tv_feeback);
		tv_feeback.setOnClickListener(OnClickListener2);
		TextView tv_about = (TextView) findViewById(R.id.tv_about);
		tv_about.setOnClickListener(OnClickListener2);
		TextView tv_update = (TextView) findViewById(R.id.tv_update);
		tv_update.setOnClickListener(OnClickListener2);

	}

		View.OnClickListener OnClickListener2 = new View.OnClickListener() {//按钮监听器
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_update:
					// UpdateManager receives this activity as its context and runs its check from
					// this click.
					UpdateManager um=new UpdateManager(Page_setup.this);
					um.checkUpdate();
					break;
				case R.id.iv_back:
				Activity activity=(Activity)mContext;//当前Activity
				activity.finish();//关闭
				break;
				case R.id.tv_feeback:
					Intent intent = new Intent(Page_setup.this,Page_feedback.class);
					startActivity(intent);
					break;
				case R.id.tv_about:
					PackageInfo pi = null;
					try {
						// Looks up this app's own package, and the dialog below shows its
						// versionName.
						pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
								PackageManager.GET_CONFIGURATIONS);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					int versionCode = pi.versionCode;
					Dialog alertDialog = new AlertDialog.Builder(mContext)
							.setTitle("关于app")
							.setMessage("当前app版本："+pi.versionName+"\n作者：示例公司")
							.setIcon(R.drawable.ic_launcher)
							.create();
					alertDialog.show();
					break;
				case R.id.iv_logout:
					ConfirmExit();
				break;
			}
		}
	};

	/**
	 * Returns true only when an active network exists and its type is Wi-Fi. No active network
	 * gives false.
	 */
	private boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}

		return false;
	}
	
    /**
     * Confirms logout. "是" clears the cached login and leaves, while "否" has a null listener, so
     * it only closes the dialog.
     */
    public void ConfirmExit(){
   	 AlertDialog.Builder ad=new AlertDialog.Builder(Page_setup.this);
   	 ad.setMessage("要退出登录吗?");
   	 ad.setPositiveButton("是", new DialogInterface.OnClickListener() {
 		public void onClick(DialogInterface dialog, int i){
		 LoginBean loginBean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
		 // The cached login is removed only if one is there, so afterwards
		 // getAsObject("loginbean") finds nothing.
		 if(loginBean!=null){
			 ACache.get(mContext).remove("loginbean");
		 }
			// Brings up the home screen, then finishes this screen and, through MainActivity's
			// static reference, the main screen, so neither remains to return to.
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			finish();
			MainActivity.mainActivity.finish();
	        }
	    });

	   ad.setNegativeButton("否",null);      
		ad.show();	
   }
}
