/*
 * Hosts a WebView that loads a local asset page and exposes an "hs" JavaScript bridge, through
 * which the page reads login values and asks the app to dial, text, open screens or show dialogs.
 * onCreateView calls init1, which reads the cached LoginBean and shared preferences, builds the
 * calc URL, configures the WebView through init, stores values in HtmlSet under keys the bridge
 * getters read back, and then loads the page. onPause sets the static istrue flag so the next
 * onResume reloads the page. Static fields such as staffid, imeiID and curpos are shared by every
 * instance.
 */
package com.fenvitix.employee.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitix.employee.temp.BusLineSearch;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.customView.BackImageView;
import com.fenvitix.employee.temp.Customerconfirm;
import com.fenvitix.employee.temp.HtmlSet;
import com.fenvitix.employee.temp.Page_web;
import com.fenvitix.employee.util.ACache;
import com.cyvovik.R;
import com.lidroid.xutils.ViewUtils;

import java.util.Date;
import java.util.Random;

public class SearchFragment extends Fragment {
	private View layout;
	public Context mContext;
	public WebView wv;
	String baseUrl = "http://new.app.example/";
	/**
	 * Filled from preferences in init1, defaulting to "0", and reused by the bridge's reload.
	 */
	static String imeiID = "";

	public static final String PREFS_NAME = "hkv9_";

	private AlertDialog dialog = null;
	public static String pos = "";
	protected static final int WEB_WIDTH = 0;
	protected static final String SACLE_PARAM = null;
	public static String curpos = "";
	public static String referer = "#";
	/**
	 * Stays -1 until init1 reads it from preferences.
	 */
	public static int staffid = -1;
	public static String vstaffid = "-1";
	public static String cid = "-1";
	public Vibrator vibrator;
	/**
	 * 0 after init1 and set to 1 by onPause; onResume reloads only when it is 1, so the first
	 * resume after creation does not load the page a second time.
	 */
	public static int istrue = 0;
	protected String url = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_search, null);
		ViewUtils.inject(this, layout);
		mContext = getActivity();
		init1();
		return layout;
	}

	@SuppressLint("NewApi")
	private void init1() {
		((TextView) layout.findViewById(R.id.tv_title)).setText("查单");
		((BackImageView) layout.findViewById(R.id.iv_back)).setVisibility(View.GONE);
		mContext = getActivity();
		dialog = new ProgressDialog(mContext);
		dialog.setMessage(getRndStr());
		istrue=0;
		// A LoginBean must be cached under "loginbean"; if none is, the getID calls below throw a
		// NullPointerException.
		LoginBean bean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		imeiID = settings.getString("imeiID", "0");
		// The default argument is evaluated before the lookup, so bean.getID() must parse as an
		// int even when a staffid is already stored; with ID "1024" and no stored value, staffid
		// becomes 1024.
		staffid = settings.getInt("staffid", Integer.parseInt(bean.getID()));
		wv = (WebView)layout.findViewById(R.id.web);
		// With ID "7" this gives baseUrl followed by "ajax10/calc.aspx?staffid=7&vtype=v3".
		url = baseUrl + "ajax10/calc.aspx?staffid=" + bean.getID()
				+ "&vtype=v3";
		Log.e("url:", url);
		// init must run before the page loads, so JavaScript and the "hs" bridge are ready when
		// index.html runs.
		init();
		HtmlSet hc = new HtmlSet();
		hc.setContent("vstaffid", vstaffid + "");
		hc.setContent("ip", baseUrl);
		hc.setContent("imei", imeiID);
		hc.setContent("staffid", staffid + "");
		hc.setContent("cid", cid + "");
		if (url.contains("http://")) {
			hc.setContent("url", url);
		} else {
			hc.setContent("url", "http://m.app.example/");
		}
		// Loaded only after the HtmlSet values are stored, so the bridge getters return them once
		// the page asks.
		loadurl(wv, "file:///android_asset/index.html");
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.d("ANDROID_LAB", "TITLE=" + title);
			}
		};
		wv.setWebChromeClient(wvcc);
		// Replaces the WebViewClient set in init; from here on, links load in this same WebView.
		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				wv.loadUrl(url);
				return true;
			}
		};
		wv.setWebViewClient(wvc);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (istrue == 1) {
			Log.e("c", "返回" + url + "&_" + new Date().toLocaleString());
			HtmlSet hc = new HtmlSet();
			// Stores the calc URL with "&_" and the current locale date string appended, then
			// reloads the asset page, which reads the stored value through hs.url().
			hc.setContent("url", url + "&_" + new Date().toLocaleString());
			wv = (WebView)layout.findViewById(R.id.web);
			wv.loadUrl("file:///android_asset/index.html");
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		istrue = 1;
		Log.e("c", "onPause");
	}

	@SuppressLint("JavascriptInterface")
	public void init() {
		wv.getSettings().setJavaScriptEnabled(true);
		// Requests from this WebView carry the user agent "hs", and LOAD_NO_CACHE makes every load
		// go to the network.
		wv.getSettings().setUserAgentString("hs");
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		wv.setScrollBarStyle(0);
		wv.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view, url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				Log.e("gouzao", "onPageFinished");
				Thread thread = new Thread() {
					public void run() {
						dialog.dismiss();
					}
				};
				thread.start();
			}

			public void onLoadResource(WebView view, String url) {

				super.onLoadResource(view, url);
			}
		});

		// Page JavaScript calls these as hs.name(...). Only methods marked @JavascriptInterface
		// are reachable from API 17 on, and the calls arrive on the WebView's bridge thread, not
		// the main thread.
		class HtmlShow {

			@JavascriptInterface
			public void startDial(String tel) {

				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ tel));
				startActivity(intent);
			}

			@JavascriptInterface
			public void goUrl(String url) {

				Intent intent = new Intent(mContext, Page_web.class)
						.putExtra("url", url);
				startActivity(intent);
			}

			/**
			 * Each getter makes a new HtmlSet and returns what it holds under its key, as stored
			 * by init1 or onResume.
			 */
			@JavascriptInterface
			public String url() {
				HtmlSet hc = new HtmlSet();
				return hc.getContent("url");
			}

			@JavascriptInterface
			public String ip() {
				HtmlSet hc = new HtmlSet();
				return hc.getContent("ip");
			}

			@JavascriptInterface
			public String imei() {
				HtmlSet hc = new HtmlSet();
				return hc.getContent("imei");
			}

			@JavascriptInterface
			public String staffid() {
				HtmlSet hc = new HtmlSet();
				return hc.getContent("staffid");
			}

			@JavascriptInterface
			public String vstaffid() {
				HtmlSet hc = new HtmlSet();
				return hc.getContent("vstaffid");
			}

			@JavascriptInterface
			public String cid() {
				HtmlSet hc = new HtmlSet();
				return hc.getContent("cid");
			}

			@JavascriptInterface
			public void showconfirm(String message, final String scripts) {
				AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
				ad.setTitle("提示");
				ad.setMessage(message);
				ad.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								wv.loadUrl(scripts);

							}
						});
				ad.setNegativeButton("否",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				ad.show();
			}

			@JavascriptInterface
			public void sendsms(String tel, String memo) {
				Uri smsToUri = Uri.parse("smsto:" + tel);
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra("sms_body", memo);
				startActivity(mIntent);
			}

			@JavascriptInterface
			public void startload() {

			}

			@JavascriptInterface
			public void mapview(String pos) {
				Intent intent = new Intent(mContext, BusLineSearch.class);
				intent.putExtra("pos", pos);
				intent.putExtra("curpos", curpos);
				Log.e("坐标:", "pos:" + pos + "_curpos:" + curpos);
				startActivity(intent);

			}

			@JavascriptInterface
			public void goSetupActivity(String param) {
				Log.e("goact", "调用设置的goSetupActivity");
			}

			@JavascriptInterface
			public void closeSelf() {
				Log.e("goact", "调用设置的closeSelf");
				((Activity) mContext).finish();
			}

			@JavascriptInterface
			public void playwav(String url) {

			}

			@JavascriptInterface
			public void endload() {

			}

			@JavascriptInterface
			public void showtips(String msg) {
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}

			@JavascriptInterface
			public void gopingjia(String orderid) {
				startActivity(new Intent(mContext, Customerconfirm.class)
						.putExtra("orderid", orderid));
			}

			@JavascriptInterface
			public void reload() {
				clearAppCache();
				// Unlike the first load, this passes imei and ip to the asset page as query
				// parameters.
				wv.loadUrl("file:///android_asset/index.html?imei=" + imeiID
						+ "&ip=" + baseUrl);
			}
		}
		HtmlShow hs = new HtmlShow();
		wv.addJavascriptInterface(hs, "hs");
	}

	/**
	 * Static helper; both init's client and init1 send loads through here.
	 */
	public static void loadurl(final WebView view, final String url) {
		view.loadUrl(url);
	}

	public void clearAppCache() {
	}

	/**
	 * On "是", API levels above 7 bring up the home screen and then end the process with
	 * System.exit; older levels call ActivityManager.restartPackage with this package's name. "否"
	 * only closes the dialog.
	 */
	public void ConfirmExit() {

		AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
		ad.setTitle("退出");
		ad.setMessage("是否退出软件?");
		ad.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if (Build.VERSION.SDK_INT > 7) {
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
					System.exit(0);
				} else {// android2.1
					ActivityManager am = (ActivityManager) mContext
							.getSystemService(Context.ACTIVITY_SERVICE);
					am.restartPackage(mContext.getPackageName());
				}

			}
		});
		ad.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ad.show();

	}

	/**
	 * Used as the progress dialog's message. The text is split on '|' and one piece is chosen
	 * uniformly at random; for "a|b|c", nextInt(3) returns 0 to 2 and picks "a", "b" or "c".
	 */
	public String getRndStr() {
		String newStr = "读一书，增一智|不吃饭则饥，不读书则愚。|不向前走，不知路远；不努力学习，不明白真理。|树不修，长不直；人不学，没知识。|用宝珠打扮自己，不如用知识充实自己。|蜂采百花酿甜蜜，人读群书明真理。|劳动是知识的源泉；知识是生活的指南。|知识是智慧的火炬。|宝剑不磨要生锈；人不学习要落后。|茂盛的禾苗需要水分；成长的少年需要学习。|星星使天空绚烂夺目；知识使人增长才干。|造烛求明，读书求理。|粮食补身体，书籍丰富智慧。|世界上三种东西最宝贵——知识、粮食和友谊。（缅甸谚语）|书籍备而不读如废纸。（英国谚语）|积累知识，胜过积蓄金银。（欧洲谚语）|谦虚是学习的朋友|泰山不是垒的，学问不是吹的。天不言自高，地不语自厚。|水满则溢，月满则亏；自满则败，自矜则愚。|包子有肉，不在皮上；人有学问，不挂嘴上。|不实心不成事，不虚心不知事。不自是者博闻，不自满者受益。|虚心的人，常想己之短；骄傲的人，常夸己之长。|自赞就是自轻。自满是智慧的尽头。|如果有了胡子就算学识渊博，那么，山羊也可以讲课了。|成就是谦虚者前进的阶梯，也是骄傲者后退的滑梯。|吹嘘自己有知识的人，等于在宣扬自己的无知。|言过其实，终无大用。知识愈浅，自信愈深。|讷讷寡言者未必愚，喋喋利口者未必智。|宽阔的河平静，博学的人谦虚。秀才不怕衣衫破，就怕肚子没有货。|山不厌高，水不厌深。骄傲是跌跤的前奏。";

		Random ran = new Random();
		int RandKey = ran.nextInt(newStr.split("\\|").length);

		String result = newStr.split("\\|")[RandKey];

		return result;
	}

	/**
	 * Hands a download address to another app through ACTION_VIEW instead of downloading it in the
	 * WebView.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

}
