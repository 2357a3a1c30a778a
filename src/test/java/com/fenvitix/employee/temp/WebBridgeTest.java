/*
 * Robolectric tests that call the web views' bridge the way the pages would, each after the
 * @Before install, server start and login. Host.js is given a WebView, a bridge name and
 * arguments, and its result is compared as a string. The tests first read values such as url, ip
 * and staffid. They then call actions and check each effect: a started intent, a toast, a dialog,
 * a loaded URL or a finishing activity. getNextStartedActivity takes intents off a queue one at a
 * time, so each action's intent has to be checked before the next action runs, or later checks
 * read the wrong one.
 */
package com.fenvitix.employee.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.fenvitix.employee.activity.CaptureActivity;
import com.fenvitix.employee.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The web pages' JavaScript bridge "hs", called as assets/index.html and the pages would. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

	@Before
	public void login() throws Exception {
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
		Host.login("13800000001");
	}

	/**
	 * Takes the next started intent off the queue and fails unless it targets the given activity
	 * class. It returns the intent so the caller can check its extras.
	 */
	private static Intent next(Activity from, Class<?> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Accepts the latest dialog and waits until it stops showing, before the caller checks what
	 * the confirmation did.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void searchTabOpensTheCalculatorPageAndServesItsBridge() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_search).performClick();
		WebView web = main.findViewById(R.id.web);
		assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
		// For MainActivity, url is the calculator page on the server, with staffid 1001 and vtype
		// v3 in its query.
		assertEquals("http://new.app.example/ajax10/calc.aspx?staffid=1001&vtype=v3", Host.js(web, "url"));
		assertEquals("http://new.app.example/", Host.js(web, "ip"));
		assertEquals("1001", Host.js(web, "staffid"));
		// In this environment imei reads as 0, and vstaffid and cid read as -1.
		assertEquals("0", Host.js(web, "imei"));
		assertEquals("-1", Host.js(web, "vstaffid"));
		assertEquals("-1", Host.js(web, "cid"));

		// startDial with a plain number starts a tel: intent for that number.
		Host.js(web, "startDial", "13900000001");
		assertEquals("tel:13900000001", shadowOf(main).getNextStartedActivity().getDataString());
		Host.js(web, "goUrl", "http://new.app.example/ajax10/order.aspx");
		assertEquals("http://new.app.example/ajax10/order.aspx", next(main, Page_web.class).getStringExtra("url"));
		Host.js(web, "sendsms", "13900000001", "明天上午到");
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000001", sms.getDataString());
		assertEquals("明天上午到", sms.getStringExtra("sms_body"));
		// mapview passes its text unchanged to BusLineSearch in the pos extra.
		Host.js(web, "mapview", "118.1166,24.468");
		Intent map = next(main, BusLineSearch.class);
		assertEquals("118.1166,24.468", map.getStringExtra("pos"));
		Host.js(web, "gopingjia", "50001");
		assertEquals("50001", next(main, Customerconfirm.class).getStringExtra("orderid"));
		Host.js(web, "showtips", "已提交");
		assertEquals("已提交", ShadowToast.getTextOfLatestToast());
		// showconfirm asks first; the second argument is loaded into the web view only after the
		// positive button.
		Host.js(web, "showconfirm", "确定提交吗", "javascript:submit()");
		confirm();
		assertEquals("javascript:submit()", shadowOf(web).getLastLoadedUrl());
		Host.js(web, "reload");
		// reload loads index.html again with imei and ip as query parameters, here 0 and the
		// server address.
		assertEquals("file:///android_asset/index.html?imei=0&ip=http://new.app.example/", shadowOf(web).getLastLoadedUrl());
		Host.js(web, "closeSelf");
		assertTrue(main.isFinishing());
	}

	@Test
	public void orderPageServesItsBridge() throws Exception {
		// The Page_web is started with this order page in its url extra, and its bridge then
		// answers url with exactly this string.
		String url = "http://new.app.staff-service.example/ajax10/orderdetail_v3.aspx?orderid=50002";
		Page_web page = Robolectric.buildActivity(Page_web.class,
				new Intent(RuntimeEnvironment.getApplication(), Page_web.class).putExtra("url", url)).setup().get();
		WebView web = page.findViewById(R.id.wv);
		assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(url, Host.js(web, "url"));
		// Here ip is a different host from both this url and MainActivity's ip.
		assertEquals("http://new.app.staffportal.example/", Host.js(web, "ip"));
		assertEquals("1001", Host.js(web, "staffid"));

		Host.js(web, "startDial", "13900000001");
		assertEquals("tel:13900000001", shadowOf(page).getNextStartedActivity().getDataString());
		// A name with two numbers split by a slash gives a chooser of Phone 1 and Phone 2.
		// Choosing the first dials 13900000002, which is the digits without the name.
		Host.js(web, "startDial", "王先生13900000002/0592-5551234");
		org.robolectric.shadows.ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Arrays.asList("电话1", "电话2"), Arrays.asList(chooser.getItems()));
		chooser.clickOnItem(0);
		assertEquals("tel:13900000002", shadowOf(page).getNextStartedActivity().getDataString());

		Host.js(web, "showconfirm", "确认完成服务吗", "javascript:finish()");
		confirm();
		assertEquals("javascript:finish()", shadowOf(web).getLastLoadedUrl());
		// On Page_web, confirming also sets the activity result to RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		// showconfirm_qr shows no dialog here. It opens CaptureActivity at once, with the two
		// arguments of resetDiv, 50002 and 4, as orderid and status.
		Host.js(web, "showconfirm_qr", "扫码确认", "javascript:resetDiv(50002,4)");
		Intent scan = next(page, CaptureActivity.class);
		assertEquals("50002", scan.getStringExtra("orderid"));
		assertEquals("4", scan.getStringExtra("status"));
		Host.js(web, "playwav", "http://new.app.staffportal.example/a.wav");
		Intent audio = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, audio.getAction());
		assertEquals("http://new.app.staffportal.example/a.wav", audio.getDataString());
		assertEquals("audio/*", audio.getType());
		Host.js(web, "mapview", "118.1166,24.468");
		next(page, BusLineSearch.class);
		Host.js(web, "goUrl", "http://new.app.staffportal.example/b.aspx");
		assertEquals("http://new.app.staffportal.example/b.aspx", next(page, Page_web.class).getStringExtra("url"));
		Host.js(web, "closeSelf");
		assertTrue(page.isFinishing());
	}
}
