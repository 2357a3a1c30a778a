/*
 * Robolectric tests of the failure path of XUtils.getXUtil, through a DataCallBack subclass that
 * records what it receives. With the Host server running, an error answer delivers its status text
 * to failure with code 500, shows that text as a toast and never calls success. An unresolvable
 * host gives a failure with code 0 and, with a null context, no toast. Both tests poll until
 * failure has been called.
 */
package com.fenvitix.employee.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenvitix.employee.Host;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XUtilsTest {

	/** Collects what the callback was given. */
	private static class Answer extends DataCallBack {
		String success;
		String failure;
		/**
		 * -1 marks that failure has not run; the code becomes 500 for the error answer and 0 when
		 * no answer came.
		 */
		int code = -1;

		@Override
		public void success(String data) {
			success = data;
		}

		@Override
		public void failure(Context context, HttpException error, String strMsg) {
			// super.failure still runs, so whatever DataCallBack itself does on failure is kept in
			// the test.
			super.failure(context, error, strMsg);
			failure = strMsg;
			code = error.getExceptionCode();
		}
	}

	@Test
	public void errorStatusTextReachesFailureAndIsShown() throws Exception {
		Host.server();
		Answer answer = new Answer();
		XUtils.getXUtil(RuntimeEnvironment.getApplication(),
				"http://new.app.staff-service.example/HKS_APP_Interface/GetStaffsOrders.ashx?staffid=1003", answer);
		Host.waitFor(() -> answer.failure != null);
		assertEquals("查无数据", answer.failure);
		assertEquals(500, answer.code);
		assertEquals("查无数据", ShadowToast.getTextOfLatestToast());
		assertEquals(null, answer.success);
	}

	@Test
	public void unreachableHostIsAFailureWithoutStatus() {
		Answer answer = new Answer();
		// The context is null here, and the test expects no toast.
		XUtils.getXUtil(null, "http://unknown.host.invalid/x", answer);
		Host.waitFor(() -> answer.failure != null);
		assertEquals(0, answer.code);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
