/*
 * Tests the my tab of MainActivity, the settings page and the feedback page against the test
 * server, each after the before-method has installed the host, started the server and logged in
 * one phone number. The tab test compares the shown counts with counts fetched from the server
 * itself and checks the url extra each entry puts into the screen it starts; opened reads and
 * checks the next started intent in one step. The settings test lets the orders tab settle first,
 * then logs out and checks the cache, the home intent and that a new login screen stays put. The
 * feedback test sends an empty memo and then a real one.
 */
package com.fenvitix.employee.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.fenvitix.employee.activity.GestureVerifyActivity;
import com.fenvitix.employee.activity.LoginActivity;
import com.fenvitix.employee.activity.MainActivity;
import com.fenvitix.employee.temp.Page_feedback;
import com.fenvitix.employee.temp.Page_news_detail;
import com.fenvitix.employee.temp.Page_setup;
import com.fenvitix.employee.temp.Page_web;
import com.fenvitix.employee.util.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The my tab (我的) of staff 王芳 (1001), with its settings and feedback pages. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

	@Before
	public void login() throws Exception {
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
		Host.login("13800000001");
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next intent the screen started, asserts its target class and returns its url
	 * extra, which is null for screens started without one.
	 */
	private static String opened(android.app.Activity from, Class<?> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next.getStringExtra("url");
	}

	@Test
	public void myTabShowsNameCountsAndItsPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_my).performClick();
		// The expected counts come from the server answer: the part after the last | is split on
		// #, so an answer ending in |3#2#7 gives 3, 2 and 7, and the first and third fields are
		// compared below.
		String answer = Host.get("http://app.example/ajax10/order_list.ashx?staffid=1001&k=");
		String[] counts = answer.substring(answer.lastIndexOf('|') + 1).split("#");
		// A complaint count still at 0 means the answer has not been applied, so the test waits
		// for it to change; that count is then checked against a fixed 2 rather than the fetched
		// field.
		Host.waitFor(() -> !text(main, R.id.tv_tousucount).equals("0"));
		assertEquals("王芳", text(main, R.id.tv_staffname));
		assertEquals(counts[0], text(main, R.id.tv_back));
		assertEquals("2", text(main, R.id.tv_tousucount));
		assertEquals(counts[2], text(main, R.id.tv_manyicount));

		main.findViewById(R.id.tv_history).performClick();
		// Each entry starts its page with a url carrying the staff id; the history page also adds
		// vtype=v3.
		assertEquals("http://app.example/ajax10/calc.aspx?staffid=1001&vtype=v3", opened(main, Page_web.class));
		main.findViewById(R.id.tv_my_customer).performClick();
		assertEquals("http://app.example/ajax10/guding.aspx?staffid=1001", opened(main, Page_news_detail.class));
		main.findViewById(R.id.tv_my_complain).performClick();
		assertEquals("http://app.example/ajax10/tousu.aspx?staffid=1001", opened(main, Page_news_detail.class));
		main.findViewById(R.id.tv_my_info).performClick();
		assertEquals("http://app.example/ajax10/profile.aspx?staffid=1001", opened(main, Page_news_detail.class));
		main.findViewById(R.id.tv_to_compary).performClick();
		opened(main, Page_feedback.class);
		main.findViewById(R.id.iv_setup).performClick();
		opened(main, Page_setup.class);
	}

	@Test
	public void settingsShowTheStaffAboutPagesAndLogOut() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the orders tab logs in again when it loads; let that answer land before logging out
		android.widget.ListView orders = main.findViewById(R.id.lv_signin);
		// More than the header row in the orders list shows the orders answer has arrived.
		Host.waitFor(() -> orders.getAdapter().getCount() > 1);
		// A further 300 ms of wall-clock time is waited out, since no view change marks the end of
		// that second login.
		long settled = System.currentTimeMillis() + 300;
		Host.waitFor(() -> System.currentTimeMillis() > settled);
		Page_setup setup = Robolectric.buildActivity(Page_setup.class).setup().get();
		assertEquals("王芳", text(setup, R.id.tv_staffname));
		// The head image must have a drawable set, not merely exist as a view.
		assertTrue(((android.widget.ImageView) setup.findViewById(R.id.iv_userhead)).getDrawable() != null);

		setup.findViewById(R.id.btn_motify_pwd).performClick();
		// The change-password button starts a screen whose type extra is modify.
		assertEquals("modify", shadowOf(setup).getNextStartedActivity().getStringExtra("type"));
		setup.findViewById(R.id.tv_feeback).performClick();
		opened(setup, Page_feedback.class);
		setup.findViewById(R.id.tv_about).performClick();
		// The about dialog's message is two lines joined by a newline.
		assertEquals("当前app版本：1.0\n作者：示例公司", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		setup.findViewById(R.id.iv_logout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要退出登录吗?", shadowOf(confirm).getMessage().toString());
		// The settings page finishes only after the logout work completes, so the test waits for
		// that before checking the cache.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(setup::isFinishing);
		// Logging out removes the cached loginbean, starts a HOME-category intent and finishes
		// both the settings page and the main screen.
		assertNull(ACache.get(setup).getAsObject("loginbean"));
		assertEquals(Intent.CATEGORY_HOME, shadowOf(setup).getNextStartedActivity().getCategories().iterator().next());
		assertTrue(setup.isFinishing());
		assertTrue(main.isFinishing());
		// With no cached login, a new login screen neither finishes nor forwards to another
		// screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());

		// A settings page opened after logout still closes on its back icon.
		Page_setup again = Robolectric.buildActivity(Page_setup.class).setup().get();
		again.findViewById(R.id.iv_back).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() {
		Page_feedback feedback = Robolectric.buildActivity(Page_feedback.class).setup().get();
		assertEquals("反馈建议", text(feedback, R.id.tv_title));
		// An empty memo is still sent; the toast then reads -1 and the page stays open.
		feedback.findViewById(R.id.iv_submit_feedback).performClick();
		Host.waitFor(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());

		((EditText) feedback.findViewById(R.id.et_memo)).setText("希望增加夜间排班");
		feedback.findViewById(R.id.iv_submit_feedback).performClick();
		// sent off the main thread: the answer comes back to it later
		assertFalse(feedback.isFinishing());
		// A memo with text ends with the page finishing and a thank-you toast that goes on to give
		// the number under which the feedback was received.
		Host.waitFor(feedback::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("感谢反馈，已收到第"));
	}
}
