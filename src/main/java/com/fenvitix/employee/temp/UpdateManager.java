// Compile-only for now: the my-tab issue fills this in.
package com.fenvitix.employee.temp;

import android.content.Context;

public class UpdateManager {
	public UpdateManager(Context context) {
	}

	public void checkUpdate() {
	}
}
