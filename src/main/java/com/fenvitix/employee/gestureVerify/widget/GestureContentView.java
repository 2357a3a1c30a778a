// Compile-only for now: the gesture issue fills this in.
package com.fenvitix.employee.gestureVerify.widget;

import android.content.Context;
import android.view.ViewGroup;

public class GestureContentView extends ViewGroup {

	public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
		super(context);
	}

	public void setParentView(ViewGroup parent) {
	}

	public void clearDrawlineState(long delayTime) {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
