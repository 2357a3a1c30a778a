/*
 * Shows a web page passed in the launch intent and bridges a few page actions back to the app.
 * When a URL is given, a loading dialog covers each page load and finished URLs are recorded so
 * the back key can step back in history or close the screen. The page can call hs.clickClose to
 * close it or hs.sweep to start a scan, whose result is loaded as a checkQrcode request carrying
 * the saved page value.
 */
package com.fenvitix.employee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvitix.employee.application.BaseActivity;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 加载网页
 * 
 * 
 */
@ContentView(R.layout.page_web)
public class WebActivity extends BaseActivity {
	@ViewInject(R.id.wv)
	private WebView wv;
	private String url;
	private WebActivity mContext;
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		iniUI();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void iniUI() {
		url = getIntent().getStringExtra("url");
		if (url != null) {
			showDialog(mContext);
			wv.loadUrl(url);
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					showDialog(mContext);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// firstUrl is written on the first two finished loads only, so it ends as the
					// second finished URL; for loads A, B, C firstUrl is B and myUrl is C.
					if (count < 2) {
						firstUrl = URLDecoder.decode(url);
						count += 1;
					}
					myUrl = URLDecoder.decode(url);
					dismissDialog();
				}
			});
		}
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setUserAgentString("hs");
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		class HtmlShow {
			@JavascriptInterface
			public void clickClose() {
				mContext.finish();
			}

			@JavascriptInterface
			public void sweep(String page) {
				WebActivity.this.page = page;
				startActivityForResult(new Intent(mContext,
						CaptureActivity.class), 0);
				Log.e("page=", WebActivity.this.page);
			}
		}
		HtmlShow hs = new HtmlShow();
		wv.addJavascriptInterface(hs, "hs");
	}

	/**
	 * Value handed over by sweep and appended, without encoding, as the page parameter once the
	 * scan returns.
	 */
	private String page;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return is handled; the scanned text is URL-encoded into the result
		// parameter.
		if (resultCode == RESULT_OK) {
			String url = "http://backstage.example/promotion/checkQrcode?result="
					+ URLEncoder.encode(data.getStringExtra("result")) + "&page=" + page;
			wv.loadUrl(url);
		}
	}

	private int count = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// Back closes the screen when no page has finished yet or the current page is the
			// recorded first one; otherwise it navigates back in the WebView.
			if (myUrl == null || myUrl.equals(firstUrl))
				finish();
			else
				wv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String firstUrl;
	private String myUrl;

	@Override
	public void netWorkState(int flag) {

	}
}
