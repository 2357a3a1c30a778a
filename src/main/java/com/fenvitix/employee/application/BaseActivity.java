/*
 * Base for screens: injects annotated views in onCreate and offers toasts, one reusable progress
 * dialog and soft-keyboard helpers.
 */
package com.fenvitix.employee.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;

/**
 * 所有界面的基类：注入@ContentView布局与控件，提供提示、进度框和软键盘的公共方法
 */
public abstract class BaseActivity extends FragmentActivity {

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so a subclass that calls super first can use its injected
		// views straight away.
		ViewUtils.inject(this);
	}

	/**
	 * 初始化界面
	 */
	public abstract void iniUI();

	/**
	 * 网络状态变化
	 */
	public abstract void netWorkState(int netWorkType);

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void showDialog(Context context) {
		showDialog(context, "加载中...");
	}

	public void showDialog(Context context, String msg) {
		// The dialog is built once, with the context of the first call. Later calls reuse it and
		// only change the message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void showSoftKeyBoard(EditText editText) {
		// Focus comes first, since showSoftInput acts on the view that holds focus.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public void hideSoftKeyBoard() {
		View focus = getCurrentFocus();
		// With nothing focused there is no window token to use, so the call does nothing.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
