// Compile-only for now: the employer-server issue fills this in.
package com.fenvitix.employee.util;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;

public abstract class DataCallBack {
	public abstract void success(String data);

	public void failure(Context context, HttpException error, String strMsg) {
	}
}
