/*
 * Robolectric tests for two pages. The first is the customer signature page. A finger stroke is
 * drawn on the pad, the pad is cleared, saving an empty pad is refused, and the signature is then
 * saved to image files and uploaded once a dialog is confirmed. The test then reads the server's
 * order list to check the uploaded size. The second is the plain WebView page: its menu, its
 * back-key handling and its close button are checked.
 */
package com.fenvitix.employee.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignaturePagesTest {

	@Before
	public void install() throws Exception {
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
	}

	private static void sign(View pad) {
		// One stroke in pad pixels: down at (10,10), through (100,60), up at (180,20), all in a
		// single gesture.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 60, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 180, 20, 0));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void customerSignatureIsSavedShrunkAndUploaded() throws Exception {
		Customerconfirm confirm = Robolectric.buildActivity(Customerconfirm.class,
				new Intent(RuntimeEnvironment.getApplication(), Customerconfirm.class).putExtra("orderid", "50003")).setup().get();
		// The pad has id 7, and its parent also holds the rewrite button (child 0) and the save
		// button (child 1).
		ViewGroup layout = (ViewGroup) confirm.findViewById(7).getParent();
		Button rewrite = (Button) layout.getChildAt(0);
		Button save = (Button) layout.getChildAt(1);
		assertEquals("保存50003并上传", save.getText().toString());
		View pad = confirm.findViewById(7);
		sign(pad);
		// Rewrite puts a new pad view in place of the signed one.
		rewrite.performClick();
		assertNotSame(pad, confirm.findViewById(7));
		// The new pad carries no stroke yet, so saving shows the failure toast and opens no
		// dialog.
		save.performClick();
		assertEquals("签名保存失败", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The new pad must be laid out before the stroke can land on it.
		Host.waitFor(() -> confirm.findViewById(7).getHeight() > 0);
		sign(confirm.findViewById(7));

		save.performClick();
		// Saving writes the image file before the confirm dialog is handled.
		assertTrue(new File("/mnt/sdcard/fenvitix.jpg").length() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the click runs; the upload goes off the main thread and its answer comes back later
		shadowOf(Looper.getMainLooper()).runOneTask();
		// The upload runs off the main thread, so the page is still open right after the click and
		// finishes only when the answer comes back.
		assertFalse(confirm.isFinishing());
		Host.waitFor(confirm::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> orders = new Gson().fromJson(
				Host.get("http://127.0.0.1/HKS_APP_Interface/GetStaffsOrders.ashx?staffid=1001"), Map.class);
		for (Map<String, Object> order : (List<Map<String, Object>>) orders.get("OrderDataLst")) {
			// Only order 50003 is checked: the server's stored signature size must equal the size
			// of the second, smaller image file.
			if (order.get("orderid").equals("50003")) {
				assertEquals(new File("/mnt/sdcard/mhomeking.jpg").length(), ((Number) order.get("customerSignBytes")).longValue());
			}
		}
	}

	@Test
	public void webViewPageLoadsClosesRefreshesAndStepsBack() {
		NewWebView page = Robolectric.buildActivity(NewWebView.class, new Intent(RuntimeEnvironment.getApplication(), NewWebView.class)
				.putExtra("url", "http://m.vendor.example/help.aspx")).setup().get();
		WebView web = page.findViewById(R.id.webView1);
		assertEquals("http://m.vendor.example/help.aspx", shadowOf(web).getLastLoadedUrl());
		// Same menu as the news detail page: item 3 reloads and item 5 clears the cache.
		shadowOf(page).clickMenuItem(3);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		shadowOf(page).clickMenuItem(5);
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		shadowOf(web).pushEntryToHistory("http://m.vendor.example/");
		shadowOf(web).pushEntryToHistory("http://m.vendor.example/help.aspx");
		// With two history entries back steps inside the WebView, and only the close button
		// finishes the page.
		NewsTest.pressBack(page);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		page.findViewById(R.id.tv_close).performClick();
		assertTrue(page.isFinishing());
	}
}
