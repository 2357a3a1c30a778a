// Compile-only for now: the employer-server issue fills this in.
package com.fenvitix.employee.util;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

public class XUtils {
	public static void getXUtil(Context context, String url, DataCallBack callBack) {
	}

	public static void postXUtil(Context context, String url, RequestParams params, DataCallBack callBack) {
	}
}
