/*
 * Tests the orders tab of MainActivity: its pull-to-refresh list of orders for today and the next
 * two days, the notice pager, and what the row buttons start, namely service start and end,
 * customer signature, dialling, map routes and order details, plus the complaint screen and
 * fragment. The list has a header at position 0, so order rows begin at 1 and position finds a row
 * by order id. serverOrder reads an order back from the test server, so a test can check what a
 * button sent rather than only what the screen shows. openTab waits on the header hint as well as
 * the row count, because a refresh can still be running when rows already exist.
 */
package com.fenvitix.employee.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.fenvitix.employee.activity.ComplainInfoActivity;
import com.fenvitix.employee.activity.MainActivity;
import com.fenvitix.employee.activity.MapActivity;
import com.fenvitix.employee.activity.NoticeInfoActivity;
import com.fenvitix.employee.activity.SignatureActivity;
import com.fenvitix.employee.bean.ComplainBean;
import com.fenvitix.employee.bean.SigninBean;
import com.fenvitix.employee.temp.Page_web;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The orders tab (考勤) of staff 王芳 (1001), whose orders each test keeps to its own. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
	private MainActivity main;
	private ListView list;

	@Before
	public void install() throws Exception {
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
	}

	/** Logs in, skips the gesture screens and opens the main screen on its first tab. */
	private void openTab(String phone) throws Exception {
		Host.login(phone);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = main.findViewById(R.id.lv_signin);
		// The list counts as loaded once it has more than the header row and the header hint no
		// longer shows the loading text.
		Host.waitFor(() -> list.getAdapter().getCount() > 1 && !hint().equals("正在加载..."));
	}

	private String hint() {
		// The hint is read from the list's pull-down header; its texts mark idle,
		// release-to-refresh and loading, as the refresh test shows.
		return ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString();
	}

	/** List position (header row 0 included) of an order. */
	private int position(String orderid) {
		// Starts at 1 to skip the header row.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			if (orderid.equals(((SigninBean) list.getAdapter().getItem(i)).getOrderid())) {
				return i;
			}
		}
		// An id not on the list fails the test with that id in the message instead of returning a
		// bad position.
		throw new AssertionError("no order " + orderid);
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> serverOrder(String orderid) throws Exception {
		// The answer is read into plain maps, so JSON numbers come back as Double; ids and
		// statuses are compared as strings and the signature byte count through Number.
		Map<String, Object> orders = new Gson().fromJson(
				Host.get("http://127.0.0.1/HKS_APP_Interface/GetStaffsOrders.ashx?staffid=1001"), Map.class);
		// Only OrderDataLst is searched; an order missing from it fails the test.
		for (Map<String, Object> order : (List<Map<String, Object>>) orders.get("OrderDataLst")) {
			if (order.get("orderid").equals(orderid)) {
				return order;
			}
		}
		throw new AssertionError("no order " + orderid);
	}

	@Test
	public void tabShowsTheOrdersOfTheNextThreeDays() throws Exception {
		openTab("13800000001");
		assertEquals("考勤", text(main.findViewById(R.id.lv_signin).getRootView(), R.id.tv_title));
		// The first order of a day shows the day label and index 1, and its time carries the
		// morning word for an 8:00 start.
		View first = row(position("50001"));
		assertEquals("今天", text(first, R.id.tv_which_day));
		assertEquals("第1单", text(first, R.id.tv_day));
		assertEquals("服务时间:上午 8:00 ~ 12:00", text(first, R.id.tv_date));
		assertEquals("思明区观日路24号", text(first, R.id.tv_address));
		// The second order of the same day gets index 2, hides ll_item_title so the day label
		// appears once per day, and takes the afternoon word for 14:00.
		View second = row(position("50002"));
		assertEquals("第2单", text(second, R.id.tv_day));
		assertEquals(View.GONE, second.findViewById(R.id.ll_item_title).getVisibility());
		assertEquals("服务时间:下午 14:00 ~ 18:00", text(second, R.id.tv_date));
		assertEquals("明天", text(row(position("50003")), R.id.tv_which_day));
		View last = row(position("50004"));
		assertEquals("后天", text(last, R.id.tv_which_day));
		assertEquals("第1单", text(last, R.id.tv_day));
		// Four orders plus the header make five rows.
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void dayWithoutOrdersShowsThePlaceholderRow() throws Exception {
		openTab("13800000002");
		// A day with no orders still gets a row: its day label shows and ll_item_content is
		// hidden.
		View today = row(1);
		assertEquals("今天", text(today, R.id.tv_which_day));
		assertEquals(View.GONE, today.findViewById(R.id.ll_item_content).getVisibility());
		assertEquals("明天", text(row(2), R.id.tv_which_day));
	}

	@Test
	public void noDataAnswerLeavesOnlyThePlaceholder() throws Exception {
		Host.login("13800000003");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = main.findViewById(R.id.lv_signin);
		// This login gets an answer with no data, so the list settles at the header and one
		// placeholder row, with the hint back at its idle text.
		Host.waitFor(() -> list.getAdapter().getCount() == 2 && hint().equals("下拉刷新"));
		// The placeholder row carries status 9.
		assertEquals("9", ((SigninBean) list.getAdapter().getItem(1)).getStatus());
	}

	@Test
	public void pullingTheListDownRefreshesIt() throws Exception {
		openTab("13800000001");
		assertEquals("开始服务", text(row(position("50003")), R.id.bt_startService));
		// The order is changed on the server directly, so only a refresh can bring the new button
		// text to the screen.
		Host.get("http://127.0.0.1/HKS_APP_Interface/OrderServiceStatusUpdate.ashx?orderid=50003&type=1");
		long t = SystemClock.uptimeMillis();
		// A drag is faked as one down event, ten moves 30 px apart from y 30 to y 300, and an up;
		// the hint reads release-to-refresh before the up and loading right after it.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 300; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		assertEquals("松开刷新数据", hint());
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals("正在加载...", hint());
		Host.waitFor(() -> hint().equals("下拉刷新"));
		assertEquals("服务结束", text(row(position("50003")), R.id.bt_startService));
	}

	@Test
	public void noticesOfTheShopAreShownAndOpen() throws Exception {
		openTab("13800000001");
		Host.waitFor(() -> main.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE);
		// The counter shows page over total, 1/2 on the first page; moving the pager to item 1
		// makes it 2/2 and changes the title with it.
		assertEquals("1/2", text(main.getWindow().getDecorView(), R.id.tv_notice_count));
		assertEquals("年终总结会通知", text(main.getWindow().getDecorView(), R.id.tv_notice_title));
		ViewPager pager = main.findViewById(R.id.vp_notice);
		pager.setCurrentItem(1);
		assertEquals("2/2", text(main.getWindow().getDecorView(), R.id.tv_notice_count));
		assertEquals("春节排班", text(main.getWindow().getDecorView(), R.id.tv_notice_title));

		// Clicking the first pager page starts NoticeInfoActivity with a url extra, which its
		// WebView loads.
		pager.getChildAt(0).performClick();
		Intent notice = shadowOf(main).getNextStartedActivity();
		assertEquals(NoticeInfoActivity.class.getName(), notice.getComponent().getClassName());
		NoticeInfoActivity info = Host.open(notice);
		assertEquals(notice.getStringExtra("url"), shadowOf((WebView) info.findViewById(R.id.web)).getLastLoadedUrl());
		// The go-main button finishes the notice screen and starts MainActivity.
		info.findViewById(R.id.btnGoMain).performClick();
		assertTrue(info.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startingServiceTurnsTheButtonToEnd() throws Exception {
		openTab("13800000001");
		TextView button = row(position("50001")).findViewById(R.id.bt_startService);
		assertEquals("开始服务", button.getText().toString());
		// Starting service is sent to the server; the button text changes only when the answer
		// comes back, and the server then holds status 3 for the order.
		button.performClick();
		Host.waitFor(() -> button.getText().toString().equals("服务结束"));
		assertEquals("3", serverOrder("50001").get("status"));
	}

	@Test
	public void endingServiceTakesTheCustomersSignature() throws Exception {
		openTab("13800000001");
		TextView button = row(position("50002")).findViewById(R.id.bt_startService);
		button.performClick();
		Host.waitFor(() -> button.getText().toString().equals("服务结束"));
		// A second click, now on the end label, starts the signature screen for this order with
		// its orderid extra instead of calling the server.
		button.performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals("50002", request.getStringExtra("orderid"));
		SignatureActivity signature = Host.open(request);
		View pad = signature.findViewById(R.id.paintView);
		long t = SystemClock.uptimeMillis();
		// Down, move and up on the paint view draw one stroke, so the signature has content to
		// upload.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 80, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 40, 0));
		// Confirming uploads the signature, finishes with RESULT_OK and toasts success; the server
		// then holds status 4 and a signature byte count above zero.
		signature.findViewById(R.id.bt_sure).performClick();
		Host.waitFor(signature::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(signature).getResultCode());
		Host.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> order = serverOrder("50002");
		assertEquals("4", order.get("status"));
		assertTrue(((Number) order.get("signatureBytes")).intValue() > 0);

		// Handing the result back to MainActivity starts a list reload, seen through the loading
		// hint, after which the row shows the signed label.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("正在加载...", hint());
		Host.waitFor(() -> hint().equals("下拉刷新"));
		assertEquals("已签单", text(row(position("50002")), R.id.bt_startService));
	}

	@Test
	public void customerWhoCannotSignGivesAReason() throws Exception {
		Host.login("13800000001");
		SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class).putExtra("orderid", "50004")).setup().get();
		// Without drawing, the cannot-sign button opens a reason dialog; tapping the not-home
		// option dismisses it and uploads that reason, so the server gets status 4, the reason
		// text and no signature bytes.
		signature.findViewById(R.id.btn_cannot_signature).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.cb_not_home).performClick();
		assertTrue(!dialog.isShowing());
		Host.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> order = serverOrder("50004");
		assertEquals("客户不在家", order.get("noSignReson"));
		assertEquals("4", order.get("status"));
		assertNull(order.get("signatureBytes"));
	}

	@Test
	public void aRefusedUploadIsSentAgainThreeTimesAtMost() throws Exception {
		// No login is made and the test relies on the upload for order 59999 being refused by the
		// server.
		SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class).putExtra("orderid", "59999")).setup().get();
		// endByAction is private, so it is reached by reflection and called with a reason and a
		// null file.
		Method upload = SignatureActivity.class.getDeclaredMethod("endByAction", String.class, File.class);
		upload.setAccessible(true);
		// The toast count is taken before the call; it must rise by exactly four, one for the
		// first send and one for each of three resends, ending with the failure toast.
		int toasts = ShadowToast.shownToastCount();
		upload.invoke(signature, "客户不在家", null);
		Host.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(toasts + 4, ShadowToast.shownToastCount());
	}

	@Test
	public void callingTheCustomerDialsOrLetsChooseTheNumber() throws Exception {
		openTab("13800000001");
		// An order with one number dials it directly with ACTION_DIAL.
		row(position("50001")).findViewById(R.id.bt_callCostomer).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());

		// An order with two numbers offers a chooser of both, and picking item 1 dials the second.
		row(position("50002")).findViewById(R.id.bt_callCostomer).performClick();
		ShadowAlertDialog chooser = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals(Arrays.asList("电话1", "电话2"), Arrays.asList(chooser.getItems()));
		chooser.clickOnItem(1);
		assertEquals("tel:0592-5551234", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void routeButtonsOpenTheMapWithTheDaysAddresses() throws Exception {
		openTab("13800000001");
		// The route button sends type 1 with the day's first and second addresses and the home
		// address.
		row(position("50001")).findViewById(R.id.bt_routeLine).performClick();
		Intent route = shadowOf(main).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(1, route.getIntExtra("type", 0));
		assertEquals("思明区观日路24号", route.getStringExtra("first"));
		assertEquals("思明区嘉禾路", route.getStringExtra("second"));
		assertEquals("湖里区仙岳路4666号", route.getStringExtra("home"));

		// The go-home button sends type 3 with the same two addresses of that day.
		row(position("50002")).findViewById(R.id.btn_gohome).performClick();
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(3, home.getIntExtra("type", 0));
		assertEquals("思明区观日路24号", home.getStringExtra("first"));
		assertEquals("思明区嘉禾路", home.getStringExtra("second"));

		// The next-order button sends type 2 with the second order's address and its service time.
		row(position("50001")).findViewById(R.id.btn_holdday_line).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("type", 0));
		assertEquals("思明区嘉禾路", next.getStringExtra("second"));
		assertEquals("14:00 ~ 18:00", next.getStringExtra("secondServiceTime"));

		// On a day with a single order there is no second address, so that extra is absent.
		row(position("50003")).findViewById(R.id.btn_holdday_line).performClick();
		assertNull(shadowOf(main).getNextStartedActivity().getStringExtra("second"));
	}

	@Test
	public void tappingAnOrderOpensItsDetailPage() throws Exception {
		openTab("13800000001");
		int position = position("50003");
		// Tapping a row opens Page_web on the detail page for that order id.
		list.performItemClick(row(position), position, position);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(Page_web.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://new.app.staff-service.example/ajax10/orderdetail_v3.aspx?orderid=50003", detail.getStringExtra("url"));
	}

	@Test
	public void withoutACachedLoginTheTabAndTheComplaintsStillOpen() {
		// Without a cached login the complaint screen shows an empty list, and SignInFragment
		// hosted in a plain FragmentActivity still loads orders.
		ComplainInfoActivity info = Robolectric.buildActivity(ComplainInfoActivity.class).setup().get();
		assertEquals(0, ((ListView) info.findViewById(R.id.lv_table)).getAdapter().getCount());

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its view exists when the list is
		// looked up.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SignInFragment()).commitNow();
		ListView orders = host.findViewById(R.id.lv_signin);
		Host.waitFor(() -> orders.getAdapter().getCount() > 1);
	}

	@Test
	public void complaintsOfTheCachedOrdersAreListed() throws Exception {
		openTab("13800000001");
		// After the tab has loaded, the complaint screen lists the complaints of the cached
		// orders, two here.
		ComplainInfoActivity info = Robolectric.buildActivity(ComplainInfoActivity.class).setup().get();
		ListView complaints = info.findViewById(R.id.lv_table);
		assertEquals(2, complaints.getAdapter().getCount());
		assertEquals("客户反映厨房清洁不彻底", text(complaints.getAdapter().getView(0, null, complaints), R.id.tv_complain_content));

		List<ComplainBean> list = Arrays.asList(new Gson().fromJson("[{content:'上门迟到十分钟'}]", ComplainBean[].class));
		ComplainFragment fragment = new ComplainFragment();
		// setData gets the bean to show and the whole list; clicking the fragment's view starts
		// ComplainInfoActivity with that list under the list extra.
		fragment.setData(list.get(0), list);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		assertEquals("上门迟到十分钟", text(fragment.getView(), R.id.tv_complain_content));
		fragment.getView().performClick();
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(ComplainInfoActivity.class.getName(), open.getComponent().getClassName());
		Bundle extras = open.getExtras();
		assertEquals(1, ((List<?>) extras.getSerializable("list")).size());
	}
}
