/*
 * Shows a web page in a WebView inside an activity with a title bar and a close control. onCreate
 * takes the start address from the launching intent, calls init to configure the view, then
 * installs a chrome client that copies page titles into the title bar. It also installs a client
 * that keeps link navigation inside this view. The view, context and navigation values are static,
 * so they are shared across instances. Back steps through page history, while gobackURL walks a
 * '#'-separated referer trail instead.
 */
package com.fenvitix.employee.temp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.R;

import java.util.Random;

@SuppressLint("JavascriptInterface")
public class NewWebView extends Activity {
	public Vibrator vibrator;
	static String imeiID = "";
	public static WebView wv;
	protected static final int WEB_WIDTH = 0;
	protected static final String SACLE_PARAM = null;
	public static String pos = "";
	public static final String PREFS_NAME = "hkv9_";
	public static Context mContext;
	public static String curpos = "";
	
	/**
	 * A '#'-separated trail consumed by gobackURL; each step back drops its last entry.
	 */
	public static String referer = "#";
	public static int staffid=-1;
	public static String vstaffid="-1";
	public static String cid="-1";
	
	String baseUrl = "http://new.app.vendor.example/";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		mContext = this;
		wv = (WebView) findViewById(R.id.webView1);
		Intent i = getIntent();
		String url = i.getStringExtra("url")+"";
		if(url.contains("http://")){
			loadurl(wv, url);
		}else{
			loadurl(wv, "http://m.vendor.example/");
		}
		TextView iv_close = (TextView) findViewById(R.id.tv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_close:
					finish();
					break;
				}
			}
		});
		// init runs before the clients below, so the WebViewClient set at the end of onCreate
		// replaces the one installed in init, and only that last one is active.
		init();
		
		WebChromeClient wvcc = new WebChromeClient() {
		    @Override
		    public void onReceivedTitle(WebView view, String title) {
		        
		        super.onReceivedTitle(view, title);
		       
		        Log.d("ANDROID_LAB", "TITLE=" + title);
		        TextView tv_title  = (TextView) findViewById(R.id.tv_title);
		        tv_title.setText(title);
		    }
		};
		
		wv.setWebChromeClient(wvcc);
		WebViewClient wvc = new WebViewClient() {
        	 public boolean shouldOverrideUrlLoading(WebView view,
                     String url) {
        	  // Loading the link into this view and returning true keeps navigation inside the app
        	  // instead of handing it to a browser.
        	  wv.loadUrl(url);
        	  return true;
        	 }
        	};
        wv.setWebViewClient(wvc);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The third argument is the sort order, so clear-cache (order 4) is listed before refresh
		// (order 8); ids 3 and 5 are what onOptionsItemSelected switches on.
		menu.add(0, 3, 8, "刷新").setIcon(android.R.drawable.ic_menu_rotate);
		
		menu.add(0, 5, 4, "清缓存").setIcon(android.R.drawable.ic_menu_delete);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = false;
		switch (item.getItemId()) {
		case 3:
			wv.reload();// 加载网页刷新
			break;
		case 5:
			clearAppCache();
			Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
			break;
		}// switch
		// Always false here, even when an item was handled.
		return result;
	}
	 
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		boolean quitapp = false;
		// Back with history goes back one page and consumes the key; otherwise default handling
		// runs, which for back finishes the activity.
		if (keyCoder == KeyEvent.KEYCODE_BACK&& NewWebView.wv.canGoBack()) {
			wv.goBack();
			quitapp = true;
		} else {
			quitapp = super.onKeyDown(keyCoder, event);
		}
		return quitapp;
	}

	public void init(){//系统配置
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setInitialScale(100);
		wv.getSettings().setJavaScriptEnabled(true);
		// Replaces the whole user agent string rather than appending to it, so servers see only
		// this value.
		wv.getSettings().setUserAgentString("hs");
		
		wv.setVerticalScrollBarEnabled(false);
		wv.setHorizontalScrollBarEnabled(false);
		
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 优先级

		// Network images are not fetched while this is true.
		wv.getSettings().setBlockNetworkImage(true);// 阻止加载网络图片
		
		wv.getSettings().setAllowFileAccess(false);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The WebView does not save downloads itself; the URL is handed to whatever app handles
		// ACTION_VIEW for it.
		wv.setDownloadListener(new MyWebViewDownLoadListener());//下载模块
		wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		
		wv.setWebViewClient(new WebViewClient(){   
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	loadurl(view, url);
                return true;
            }
			public void onPageFinished(WebView view, String url) {
				Log.e("gouzao", "onPageFinished");	
			}
			
			public void onLoadResource(WebView view, String url) {
			        super.onLoadResource(view, url);
			}
        });  
		
		
	}
	private class MyWebViewDownLoadListener implements DownloadListener {  
	  
        @Override  
        public void onDownloadStart(String url, String userAgent,  
                String contentDisposition, String mimetype, long contentLength) {  
             Uri uri = Uri.parse(url);  
             Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
             startActivity(intent);  
        }  
          
    }  
	/**
	 * Static so it can be called with any WebView; it only starts loading, and a "javascript:" URL
	 * runs script in the current page.
	 */
	public static void loadurl(final WebView view, final String url) {
		view.loadUrl(url);
	}
		public String getRndStr() {
		String newStr = "读一书，增一智|不吃饭则饥，不读书则愚。|不向前走，不知路远；不努力学习，不明白真理。|树不修，长不直；人不学，没知识。|用宝珠打扮自己，不如用知识充实自己。|蜂采百花酿甜蜜，人读群书明真理。|劳动是知识的源泉；知识是生活的指南。|知识是智慧的火炬。|宝剑不磨要生锈；人不学习要落后。|茂盛的禾苗需要水分；成长的少年需要学习。|星星使天空绚烂夺目；知识使人增长才干。|造烛求明，读书求理。|粮食补身体，书籍丰富智慧。|世界上三种东西最宝贵——知识、粮食和友谊。（缅甸谚语）|书籍备而不读如废纸。（英国谚语）|积累知识，胜过积蓄金银。（欧洲谚语）|谦虚是学习的朋友|泰山不是垒的，学问不是吹的。天不言自高，地不语自厚。|水满则溢，月满则亏；自满则败，自矜则愚。|包子有肉，不在皮上；人有学问，不挂嘴上。|不实心不成事，不虚心不知事。不自是者博闻，不自满者受益。|虚心的人，常想己之短；骄傲的人，常夸己之长。|自赞就是自轻。自满是智慧的尽头。|如果有了胡子就算学识渊博，那么，山羊也可以讲课了。|成就是谦虚者前进的阶梯，也是骄傲者后退的滑梯。|吹嘘自己有知识的人，等于在宣扬自己的无知。|言过其实，终无大用。知识愈浅，自信愈深。|讷讷寡言者未必愚，喋喋利口者未必智。|宽阔的河平静，博学的人谦虚。秀才不怕衣衫破，就怕肚子没有货。|山不厌高，水不厌深。骄傲是跌跤的前奏。";

		Random ran = new Random();
		// The pipe is escaped because split takes a regular expression, and a bare | would match
		// the empty string. nextInt(n) yields 0 to n-1, one index per saying.
		int RandKey = ran.nextInt(newStr.split("\\|").length);
		return newStr.split("\\|")[RandKey];
	}
	
	public void clearAppCache(){
	}
	public void ConfirmExit() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);

		ad.setTitle("退出");
		ad.setMessage("是否退出软件?");
		ad.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				// On SDK levels above 7, the home screen is brought up first so the user lands on
				// the launcher, then System.exit ends the process; older levels use restartPackage
				// instead.
				if (Build.VERSION.SDK_INT > 7) {
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
					System.exit(0);
				} else {
					ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					am.restartPackage(getPackageName());
				}
			}
		});
		ad.setNegativeButton("否",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
			}
		});
		ad.show();// 显示对话框
	}
	public void shakeAss() {
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The pattern alternates off and on: wait 100 ms, vibrate 400, wait 100, vibrate 400. A
		// repeat index of -1 plays it once without repeating.
		long[] pattern = { 100, 400, 100, 400 };
		vibrator.vibrate(pattern, -1);// 震动
	}
	/**
	 * Steps back through referer by dropping its last '#' entry and running the new last entry as
	 * JavaScript in wv. It finishes the activity when there is nothing usable to go back to.
	 */
	public void gobackURL(){
    	if(NewWebView.referer!=null){
		 if(NewWebView.referer.indexOf("#")>-1){
			 String r=NewWebView.referer;
			 // Cleared before the loop below rebuilds it from all but the last piece.
			 NewWebView.referer="";
			 int Len=r.split("#").length;
			 
			 // At least three pieces are needed. For example, "p#list()#detail()" splits into
			 // three, the loop rebuilds "p#list()", and list() is run as javascript:list(). Split
			 // drops trailing empty pieces, so "a#b#" counts as two and finishes.
			 if(Len>2){
				 for(int i=0;i<Len-1;i++){
					 if(i==0){
						 NewWebView.referer=NewWebView.referer + r.split("#")[i];
					 }else{
						 NewWebView.referer=NewWebView.referer+"#"+r.split("#")[i];
					 }
				 }
				 
				 if(NewWebView.referer.split("#").length>1){
					 String bUrl=NewWebView.referer.split("#")[NewWebView.referer.split("#").length-1];
					 // An entry of four characters or fewer is treated as no target and finishes
					 // the activity.
					 if(bUrl.length()>4){
						 Log.e("new","javascript:"+bUrl);
						 loadurl(wv, "javascript:"+bUrl);
					 }else{
						 finish();
					 }
				 }
			 }else{
				 finish();
				 
			 }
		 }else{
			 finish();
		 }
		}else{
			finish();
		}
    }
}
