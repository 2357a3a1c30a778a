/*
 * Opens the phone's dialer with a number filled in, without placing the call.
 */
package com.fenvitix.employee.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 呼叫：打开手机拨号界面
 */
public class HKCallManager {
	/**
	 * @param myPhone 当前员工的号码
	 * @param tel 要拨打的号码
	 */
	public static void cloudCall(Context context, String myPhone, String tel) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		// Starting an activity from a non-Activity context needs the new-task flag; an Activity
		// context starts the dialer without it.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
