/*
 * Shows a web page inside the app in a WebView under a title bar. onCreate configures the WebView
 * through init, takes the staff id from the cached login bean, then chooses an address from the
 * "url" extra and loads it. The title reported by the WebChromeClient replaces the header text.
 * Links stay in the same WebView, the back key walks its history before closing, and the options
 * menu can reload. The context and WebView live in static fields, so each new instance replaces
 * the previous ones.
 */
package com.fenvitix.employee.temp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.util.ACache;
import com.cyvovik.R;

public class Page_news_detail extends Activity {
	public static final String PREFS_NAME = "hkv9_";  //preferences文件名（用户自定义）
	protected static final int WEB_WIDTH = 0;  //变量定义（静态）
	static String imeiID="";
	public static String pos="";
	public static Context mContext; //定义一个上下文
	protected static final String SACLE_PARAM = null;
	public  Vibrator vibrator;//定义一个震动类
	public static WebView wv;
	public static int staffid =0;
	String baseUrl = "http://new.app.company.example/"; //定义站点域名根路径
	public String data = "0##";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_news_detail); //加载布局
		mContext = this;												//定义上下文对象
		
		//定义一个webview
		wv=(WebView)findViewById(R.id.wv_webview);
		// init must run before the first load so that JavaScript, zoom and the link handler are
		// already in place.
		init();
			// Expects a LoginBean cached under "loginbean" with a numeric ID, which goes into the
			// current-activity page's query string.
			LoginBean bean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
			baseUrl = "http://new.app.company.example/";
			imeiID = "0";
			staffid = Integer.parseInt(bean.getID());
			//关闭当前窗口
			ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
			iv_back.setOnClickListener(myClickListener);

			//读取从上一个页面传来的参数
			Intent i = getIntent();//获得从其他页面用Intent传递过来的数据
			// Prefixing "" turns a missing extra into the text "null". That text matches neither
			// test below, so it falls through to the default site.
			String url = "" + i.getStringExtra("url");
			Log.e("url:", url);
			 //判断传递的数据中是否包含activity
			if(url.contains("activity")){
				loadurl(wv, baseUrl+"ajax10/cur_activity.aspx?staffid="+staffid);
			}else if(url.contains("http://")){
				loadurl(wv, url);
			}else{
				loadurl(wv, "http://m.company.example/");
				}
			WebChromeClient wvcc = new WebChromeClient(){
				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					TextView tv_title = (TextView) findViewById(R.id.tv_title);
					tv_title.setText(title);
				}
			};
			wv.setWebChromeClient(wvcc);
						
	}
	
	
	 //添加清除缓存菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	// Ids 3 and 5 are the cases handled in onOptionsItemSelected. The third argument is the
    	// sort order, so the cache item (4) is listed before refresh (8).
    	menu.add(0,3,8,"刷新").setIcon(android.R.drawable.ic_menu_rotate);    //定义一个刷新菜单按钮
    	menu.add(0,5,4,"清缓存").setIcon(android.R.drawable.ic_menu_delete);  //定义一个清除缓存访问记录的菜单按钮
    	return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item){
    	switch(item.getItemId()){//item.getItemId()（获得按钮ID）
    	case 3:wv.reload();break;
    	case 5:clearAppCache();Toast.makeText(Page_news_detail.this, "清除缓存成功", Toast.LENGTH_SHORT).show();  //显示清除缓存的提示性信息
    	break;
    	}
		return false;
    }
    
    /* 监听手机返回键按下事件 */
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	 // Back first steps through the WebView's history. Only when there is no history does the
    	 // default handling run, which closes the activity.
    	 boolean ret = true;
    	  if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {  //判断当前是否可以返回
    		  wv.goBack();//返回上一个页面
              ret = true;
              return ret;
    	  }else{
    		  ret=super.onKeyDown(keyCode, event);
    	   }
     	  return ret;
    }

	/**
	 * 点击监听
	 */
	View.OnClickListener myClickListener = new View.OnClickListener() { //按钮事件监听器
		public void onClick(View v) {
			switch (v.getId()) {  //获取事件源的ID
			case R.id.iv_back://返回
				Activity activity=(Activity)mContext; //当前Activity
				activity.finish();//关闭
				break;
			}
		}
	};
	  
	 public void init() { //定义初始化方法
         WebSettings webSettings = wv.getSettings(); //定义变量
         webSettings.setJavaScriptEnabled(true);//设置使 JavaScript 可用
         // 设置可以支持缩放
         wv.getSettings().setSupportZoom(true);
         // 设置出现缩放工具 
         wv.getSettings().setBuiltInZoomControls(true);
         //判断网页是否加载完毕（wv为webview）
         wv.setWebViewClient(new WebViewClient() {   
         	  // Loading the link here and returning true keeps navigation inside this WebView
         	  // instead of handing it to a browser.
         	  public boolean shouldOverrideUrlLoading(WebView view, String url) {
      		    	//实现在设备上而非自带浏览器上显示
                   loadurl(view,url);//载入网页
                  return true;
             }
  
             public void onPageFinished(WebView view, String url) {
            	 Log.e("gouzao","onPageFinished");
             }  
             
     		public void onLoadResource(WebView view, String url) {
     				super.onLoadResource(view, url);
     			}
      });
     }
	  
	
    /**
     * Static so it can load into any WebView, including the one passed to the client callback.
     */
    public static void loadurl(final WebView view,final String url){//载入网页
    		System.out.println("载入的网页地址"+"==========="+url);
    		view.loadUrl(url);
    }  
	 
	
    public void clearAppCache(){
    }
    
    //退出确定 
    public void ConfirmExit(){//退出确定 
    	 // Asks before quitting. "是" leaves the app, and "否" only dismisses the dialog.
    	 AlertDialog.Builder ad=new AlertDialog.Builder(Page_news_detail.this); //创建对话框
    	 ad.setTitle("退出"); //设置标题
    	 ad.setMessage("是否退出软件?");//设置提示信息
    	 ad.setPositiveButton("是", new DialogInterface.OnClickListener() { //根据ID设置确认按钮
  		public void onClick(DialogInterface dialog, int i){  //设置点击事件
  		 //退出进程
    	  int currentVersion = android.os.Build.VERSION.SDK_INT;
    	  // On SDK levels above 7 (for example 8), the home screen is brought up and the process
    	  // is ended. Lower levels ask the ActivityManager to restart the package instead.
    	  if (currentVersion>7) {
    		    Intent startMain = new Intent(Intent.ACTION_MAIN);
    		    startMain.addCategory(Intent.CATEGORY_HOME);
    		    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		    
    		    startActivity(startMain);
    		    	// Runs after startActivity, so the home screen has already been requested when
    		    	// the process ends.
    		    	System.exit(0);  
    		} else {// android2.1
    			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    	        	am.restartPackage(getPackageName());
    	        }

    	        }

    	    });   
    	   ad.setNegativeButton("否",new DialogInterface.OnClickListener() {   
    	    @Override
    		public void onClick(DialogInterface dialog, int i) {   
    	    // 不退出不用执行任何操作
    	    	  }   
    	    });  
			ad.show();	//显示确认对话框
			
    	
    }

	
}
