// Compile-only for now: the orders-tab issue fills this in.
package com.fenvitix.employee.util;

import android.content.Context;

public class HKCallManager {
	public static void cloudCall(Context context, String myPhone, String tel) {
	}
}
