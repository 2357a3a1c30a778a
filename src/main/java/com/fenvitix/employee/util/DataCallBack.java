/*
 * Callback pair for requests sent through XUtils: success receives the response body, and failure
 * by default toasts the message.
 */
package com.fenvitix.employee.util;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;

/**
 * 网络请求的回调，在主线程执行
 */
public abstract class DataCallBack {
	public abstract void success(String data);

	/**
	 * 请求失败：有context时提示服务器返回的信息
	 */
	public void failure(Context context, HttpException error, String strMsg) {
		// XUtils passes on the context the request was made with, so a caller that passed null
		// gets no toast unless it overrides failure.
		if (context != null) {
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
