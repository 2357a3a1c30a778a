// Compile-only for now: the gesture issue fills this in.
package com.fenvitix.employee.gestureVerify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LockIndicator extends View {

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPath(String paths) {
	}
}
