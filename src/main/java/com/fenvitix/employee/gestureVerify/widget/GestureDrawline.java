// Compile-only for now: the gesture issue fills this in.
package com.fenvitix.employee.gestureVerify.widget;

public class GestureDrawline {
	public interface GestureCallBack {
		void onGestureCodeInput(String inputCode);

		void checkedSuccess();

		void checkedFail();
	}
}
