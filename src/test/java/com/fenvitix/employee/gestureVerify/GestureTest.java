/*
 * Robolectric tests for the gesture-password screens: they log a staff member in, draw patterns on
 * the nine-point grid with synthetic touch events, and check the tips, point colours, indicator
 * and the screen opened next. draw turns a digit string into one DOWN/MOVE…/UP gesture, while
 * point, lit and tip read the screen back. The tests change the account's password on the server.
 * Each one restores the server value in a finally block through setServerPassword, so the next run
 * starts from the same state.
 */
package com.fenvitix.employee.gestureVerify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.fenvitix.employee.activity.GestureEditActivity;
import com.fenvitix.employee.activity.GestureVerifyActivity;
import com.fenvitix.employee.activity.MainActivity;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.temp.Page_setup;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.Const;
import com.fenvitix.employee.util.DataCallBack;
import com.fenvitix.employee.util.XUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureTest {
	/**
	 * Application context used to read the cached LoginBean back after a pattern has been stored.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void install() throws Exception {
		// Runs before every test; loginAs and setServerPassword depend on this setup.
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
	}

	/** Logs in like LoginActivity does and returns the screen it opened. */
	private Activity loginAs(String phone) throws Exception {
		// The tests expect the returned screen to be the edit screen when the account has no
		// stored pattern and GestureVerifyActivity when it has one.
		return Host.open(Host.login(phone));
	}

	/** Draws the pattern through the points 1-9 of the screen's grid with one finger. */
	private static void draw(Activity screen, String code) {
		ViewGroup grid = screen.findViewById(R.id.gesture_container);
		// Cell centres sit at (column + 0.5) and (row + 0.5) blocks; with a 900 px grid, digit '8'
		// gives d = 7, so x = 1.5 * 300 = 450 and y = 2.5 * 300 = 750.
		float block = grid.getWidth() / 3f;
		// Every event shares one downTime, so the grid treats the whole string as a single
		// gesture.
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < code.length(); i++) {
			int d = code.charAt(i) - '1';
			// The first digit touches down and each later digit moves there, so the points are
			// joined in string order.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			grid.dispatchTouchEvent(MotionEvent.obtain(down, down, action, (d % 3 + 0.5f) * block, (d / 3 + 0.5f) * block, 0));
		}
		int last = code.charAt(code.length() - 1) - '1';
		// Lifting at the last point ends the gesture, and idling the main looper runs the work it
		// posted before the caller asserts.
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, (last % 3 + 0.5f) * block, (last / 3 + 0.5f) * block, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The centre pixel of a point's image stands for that point's colour.
	 */
	private static int centerColor(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Colour of point n (1-9) of the grid as drawn now. */
	private static int point(Activity screen, int n) {
		// The container's first child holds the nine point images in reading order, so point n is
		// child n - 1.
		ViewGroup grid = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(0);
		return centerColor(((BitmapDrawable) ((ImageView) grid.getChildAt(n - 1)).getDrawable()).getBitmap());
	}

	/** Whether the indicator lights digit n (1-9). */
	private static boolean lit(Activity screen, int n) {
		View indicator = screen.findViewById(R.id.lock_indicator);
		// A new ARGB_8888 bitmap starts fully transparent, so a non-zero pixel at a cell centre
		// means the indicator drew there; rows also use the width-based block, which assumes a
		// square indicator.
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		float block = indicator.getWidth() / 3f;
		return bitmap.getPixel((int) (((n - 1) % 3 + 0.5f) * block), (int) (((n - 1) / 3 + 0.5f) * block)) != 0;
	}

	private static String tip(Activity screen) {
		return ((TextView) screen.findViewById(R.id.text_tip)).getText().toString();
	}

	private static void setServerPassword(String staffid, String password) {
		// The one-element array lets the anonymous callback hand back the answer while the local
		// stays effectively final; waiting ends as soon as any non-null answer arrives.
		String[] done = { null };
		XUtils.getXUtil(null, "http://api.staffapp.example/ajax10/updatepass.ashx?staffid=" + staffid + "&password=" + password,
				new DataCallBack() {
					@Override
					public void success(String data) {
						done[0] = data;
					}
				});
		Host.waitFor(() -> done[0] != null);
	}

	@Test
	public void firstPasswordAfterLoginIsDrawnTwiceAndStored() throws Exception {
		Activity edit = loginAs("13800000003");
		try {
			// Two points are below the minimum, so only the tip changes and no first pattern is
			// kept.
			draw(edit, "12");
			assertEquals("最少链接3个点, 请重新输入", tip(edit));
			// The first accepted pattern lights its points in the indicator (4 is part of 1478, 5
			// is not) and makes reset clickable.
			draw(edit, "1478");
			assertTrue(lit(edit, 4));
			assertFalse(lit(edit, 5));
			TextView reset = edit.findViewById(R.id.text_reset);
			assertTrue(reset.isClickable());
			assertEquals("重设", reset.getText().toString());

			// The second drawing must match the first; a different one only shows the mismatch
			// tip.
			draw(edit, "1236");
			assertEquals("与上一次绘制不一致，请重新绘制", tip(edit));

			// Reset drops the held first pattern, so the indicator goes dark and 2589 drawn twice
			// is then confirmed.
			reset.performClick();
			assertFalse(lit(edit, 1));
			draw(edit, "2589");
			draw(edit, "2589");
			Host.waitFor(edit::isFinishing);
			assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
			assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
			// The new pattern must be in both Const.LOGIN_PSW and the cached LoginBean.
			assertEquals("2589", Const.LOGIN_PSW);
			assertEquals("2589", ((LoginBean) ACache.get(app).getAsObject("loginbean")).getPassword());

			// With a pattern now stored, a fresh login has to land on the verify screen.
			Activity verify = loginAs("13800000003");
			assertTrue(verify instanceof GestureVerifyActivity);
			assertEquals("2589", Const.LOGIN_PSW);
		} finally {
			// Runs even when an assertion fails, so the account's server-side password is put
			// back.
			setServerPassword("1003", "");
		}
	}

	@Test
	public void rightPatternOpensMainAndWrongOneIsShownThenCleared() throws Exception {
		Activity verify = loginAs("13800000002");
		assertEquals("138****0002", ((TextView) verify.findViewById(R.id.text_phone_number)).getText().toString());
		// 1236 is wrong for this account: its points turn red (2), the others stay grey (5), and
		// after 1300 ms the grid is grey again while the screen stays open.
		draw(verify, "1236");
		assertEquals("密码错误", tip(verify));
		assertEquals(View.VISIBLE, verify.findViewById(R.id.text_tip).getVisibility());
		assertEquals(Color.rgb(0xE5, 0x39, 0x35), point(verify, 2));
		assertEquals(Color.rgb(0x9E, 0x9E, 0x9E), point(verify, 5));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertEquals(Color.rgb(0x9E, 0x9E, 0x9E), point(verify, 2));
		assertFalse(verify.isFinishing());

		// The correct pattern finishes the screen, shows the success toast and starts
		// MainActivity.
		draw(verify, "1235789");
		assertTrue(verify.isFinishing());
		assertEquals("密码正确", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changingThePasswordVerifiesTheOldOneFirst() throws Exception {
		loginAs("13800000002");
		try {
			// Built after loginAs, so the settings screen sees the logged-in account.
			Page_setup setup = Robolectric.buildActivity(Page_setup.class).setup().get();
			setup.findViewById(R.id.btn_motify_pwd).performClick();
			Activity verify = Host.open(shadowOf(setup).getNextStartedActivity());
			assertEquals("请先验证旧密码", ((TextView) verify.findViewById(R.id.text_phone_number)).getText().toString());
			draw(verify, "1235789");
			Activity edit = Host.open(shadowOf(verify).getNextStartedActivity());
			draw(edit, "7415963");
			draw(edit, "7415963");
			Host.waitFor(edit::isFinishing);
			assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

			Activity again = loginAs("13800000002");
			assertTrue(again instanceof GestureVerifyActivity);
			assertEquals("7415963", Const.LOGIN_PSW);
		} finally {
			// The server keeps the pattern zero-based: 0,1,2,4,6,7,8 plus one per digit is
			// 1235789, the pattern the other tests draw for this account.
			setServerPassword("1002", "0,1,2,4,6,7,8");
		}
	}
}
