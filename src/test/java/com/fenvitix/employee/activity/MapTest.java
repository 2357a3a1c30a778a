/*
 * Drives MapActivity and BusLineSearchActivity from named places. stub.location sets where the
 * phone stands, and the intent extras give the order's addresses and the home address. Route
 * answers arrive asynchronously, so each check waits on the main looper through Host.waitFor.
 * Plans appear as cards in a Gallery, and the route of the selected card is the single overlay on
 * the map.
 */
package com.fenvitix.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.overlay.RouteOverlay;
import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.fenvitix.employee.util.MyBusRouteOverlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Route planning on the map screen and the route search screen, the phone standing where stub.location says. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * Used as the order's first address in most tests.
	 */
	private static final String SOFTWARE_PARK = "思明区观日路24号";

	@After
	public void leave() {
		// Clearing the property keeps one test's location from reaching the next.
		System.clearProperty("stub.location");
	}

	/** Opens the map from an order, the phone being at the given place. */
	private static MapActivity openMap(String here, int type, String first, String second, String home) {
		// Set before the activity is built, so the activity sees this place from the start.
		System.setProperty("stub.location", here);
		// type, first and home are always passed, but second only when given, so a null second
		// leaves the extra absent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("type", type)
				.putExtra("first", first).putExtra("home", home);
		if (second != null) {
			intent.putExtra("second", second);
		}
		return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
	}

	private static Gallery cards(MapActivity map) {
		return map.findViewById(R.id.gallery);
	}

	private static String card(MapActivity map, int position, int id) {
		Gallery gallery = cards(map);
		// Builds the card view for the position afresh and reads one text view from it, without
		// waiting for the Gallery's layout.
		return ((TextView) gallery.getAdapter().getView(position, null, gallery).findViewById(id)).getText().toString();
	}

	private static AMap amap(MapActivity map) {
		return ((MapView) map.findViewById(R.id.bmapView)).getMap();
	}

	private static RouteOverlay drawn(MapActivity map) {
		// Exactly one overlay is allowed, so drawing a new route must remove the previous one.
		assertEquals(1, amap(map).getOverlays().size());
		return (RouteOverlay) amap(map).getOverlays().get(0);
	}

	@Test
	public void orderRouteIsPlannedByBusFromTheFirstFixAndShownAsCards() throws Exception {
		MapActivity map = openMap("瑞景商业广场", 1, SOFTWARE_PARK, "思明区嘉禾路", "湖里区仙岳路4666号");
		// Two bus plans come back, 12路 then 22路.
		Host.waitFor(() -> cards(map).getAdapter().getCount() == 2);
		// The my-location point and the camera target are compared against the exact latitudes
		// this place gives.
		assertEquals(24.492, amap(map).getMyLocation().getLatitude(), 1e-9);
		assertEquals("12路", card(map, 0, R.id.tv_title));
		// The content line shows minutes, stop count and walking metres, for example
		// "35分钟,1个站,步行420.5米".
		assertTrue(card(map, 0, R.id.tv_content).matches("\\d+分钟,1个站,步行[0-9.]+米"));
		assertEquals("22路", card(map, 1, R.id.tv_title));
		RouteOverlay first = drawn(map);
		// The first card's route is drawn as a MyBusRouteOverlay in blue.
		assertEquals(Color.BLUE, ((MyBusRouteOverlay) first).getBusColor());
		assertEquals(24.49125, amap(map).getTarget().latitude, 1e-6);

		cards(map).setSelection(1);
		// Selecting another card redraws, so the test waits for a new overlay object and then
		// checks that its path differs.
		Host.waitFor(() -> drawn(map) != first);
		assertNotSame(first.getPath(), drawn(map).getPath());

		long t = SystemClock.uptimeMillis();
		// A down and an up only 5 pixels apart count as a tap on the gallery. The tap opens the
		// detail screen, which shows the plan selected above, 22路.
		cards(map).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		cards(map).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 105, 20, 0));
		RouteLinesInfoActivity info = Host.open(shadowOf(map).getNextStartedActivity());
		ListView steps = info.findViewById(R.id.lv_line_info);
		// Three steps: the start, one bus leg, and the end.
		assertEquals(3, steps.getAdapter().getCount());
		assertEquals("我的位置", ((TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv_step)).getText().toString());
		View bus = steps.getAdapter().getView(1, null, steps);
		assertEquals("22路", ((TextView) bus.findViewById(R.id.tv_item_busname)).getText().toString());
		assertEquals("瑞景站", ((TextView) bus.findViewById(R.id.tv_item_from)).getText().toString());
		assertEquals("1站", ((TextView) bus.findViewById(R.id.tv_item_route_station_num)).getText().toString());
		assertEquals("终点", ((TextView) steps.getAdapter().getView(2, null, steps).findViewById(R.id.tv_step)).getText().toString());

		// The home-line button replans to the home address and shows it in the end field. The
		// hold-line button then goes back to the order address and its 12路 plan.
		map.findViewById(R.id.btn_home_line).performClick();
		Host.waitFor(() -> cards(map).getAdapter().getCount() == 1);
		assertEquals("22路", card(map, 0, R.id.tv_title));
		assertEquals("湖里区仙岳路4666号", ((EditText) map.findViewById(R.id.et_end_place)).getText().toString());
		map.findViewById(R.id.btn_hold_line).performClick();
		Host.waitFor(() -> card(map, 0, R.id.tv_title).equals("12路"));
	}

	@Test
	public void missingAddressGreysItsButton() {
		MapActivity map = openMap("瑞景商业广场", 1, SOFTWARE_PARK, null, "湖里区仙岳路4666号");
		Button hold = map.findViewById(R.id.btn_hold_line);
		// With no second address the hold-line button is unclickable and grey, while the
		// order-line button keeps the main blue.
		assertFalse(hold.isClickable());
		assertEquals(map.getResources().getColor(R.color.qianhuise), ((ColorDrawable) hold.getBackground()).getColor());
		assertEquals(map.getResources().getColor(R.color.blue_main_bt),
				((ColorDrawable) map.findViewById(R.id.btn_order_line).getBackground()).getColor());

		// Type 2 leaves the end field empty even though first is given.
		MapActivity lastOrder = openMap("瑞景商业广场", 2, SOFTWARE_PARK, null, "湖里区仙岳路4666号");
		assertEquals("", ((EditText) lastOrder.findViewById(R.id.et_end_place)).getText().toString());
		assertFalse(lastOrder.findViewById(R.id.btn_hold_line).isClickable());
	}

	@Test
	public void nearPlacesWithoutABusLineAreWalked() {
		MapActivity map = openMap("白鹭洲公园", 1, "思明区嘉禾路", null, "湖里区仙岳路4666号");
		Host.waitFor(() -> cards(map).getAdapter().getCount() == 1);
		// No bus line joins these near places, so a walking plan is offered instead, shown as
		// minutes and kilometres with two spaces between them.
		assertEquals("距离比较近，建议步行前往！", ShadowToast.getTextOfLatestToast());
		assertTrue(card(map, 0, R.id.tv_title).matches("\\d+分钟  3\\.\\d+公里"));

		EditText end = map.findViewById(R.id.et_end_place);
		ListView suggestions = map.findViewById(R.id.lv_end_search);
		// The field is focused before typing, as a user's tap would do.
		end.requestFocus();
		end.setText("万象");
		Host.waitFor(() -> suggestions.getVisibility() == View.VISIBLE
				&& suggestions.getAdapter().getItem(0).toString().equals("万象城"));
		// Picking a suggestion replans the walk to that place.
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		Host.waitFor(() -> card(map, 0, R.id.tv_title).equals("45分钟  3.274公里"));
	}

	@Test
	public void farPlacesWithoutABusLineAreNotFound() {
		MapActivity map = openMap("厦门大学", 1, "湖里区枋湖北二路", null, "湖里区仙岳路4666号");
		Host.waitFor(() -> ShadowToast.shownToastCount() > 0);
		// Far places with no bus line get no walking plan: only a toast, no card and no overlay.
		assertEquals("对不起，没有搜索到相关数据！请手动输入地址。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cards(map).getAdapter().getCount());
		assertEquals(0, amap(map).getOverlays().size());

		long t = SystemClock.uptimeMillis();
		cards(map).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		cards(map).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 105, 20, 0));
		// Tapping the empty gallery opens nothing.
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void unknownAddressOffersPlacesAndAChosenOneIsPlanned() {
		MapActivity map = openMap("瑞景商业广场", 1, "观日路", null, "湖里区仙岳路4666号");
		ListView suggestions = map.findViewById(R.id.lv_end_search);
		// An address the search can't place opens the suggestion list by itself, along with the
		// toast asking for a manual address.
		Host.waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
		assertEquals("对不起，没有搜索到相关数据！请手动输入地址。", ShadowToast.getTextOfLatestToast());
		assertEquals(1, suggestions.getAdapter().getCount());
		assertEquals("软件园二期", suggestions.getAdapter().getItem(0).toString());

		EditText end = map.findViewById(R.id.et_end_place);
		end.requestFocus();
		end.setText("万象");
		// Each new text replaces the suggestions, so the list follows the latest input.
		Host.waitFor(() -> suggestions.getAdapter().getItem(0).toString().equals("万象城"));
		end.setText("软件");
		Host.waitFor(() -> suggestions.getAdapter().getItem(0).toString().equals("软件园二期"));
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		// Picking a suggestion hides the list, puts the name in the end field and plans the route.
		assertEquals(View.GONE, suggestions.getVisibility());
		assertEquals("软件园二期", end.getText().toString());
		Host.waitFor(() -> cards(map).getAdapter().getCount() == 2);
	}

	@Test
	public void routeSearchScreenFillsSwapsChecksAndAnswers() {
		BusLineSearchActivity search = Robolectric.buildActivity(BusLineSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BusLineSearchActivity.class).putExtra("start", "瑞景商业广场")
						.putExtra("end", "软件园二期").putExtra("city", "0592")).setup().get();
		EditText start = search.findViewById(R.id.et_search_start);
		EditText end = search.findViewById(R.id.et_search_end);
		ListView startList = search.findViewById(R.id.lv_start_search);
		start.setText("火车");
		Host.waitFor(() -> startList.getVisibility() == View.VISIBLE && startList.getAdapter().getCount() == 1
				&& startList.getAdapter().getItem(0).toString().equals("厦门火车站"));
		startList.performItemClick(startList.getAdapter().getView(0, null, startList), 0, 0);
		// Picking a suggestion fills the field with the place's full address followed by its name
		// in brackets, not just the list label.
		assertEquals("思明区厦禾路900号(厦门火车站)", start.getText().toString());

		// iv_change swaps the two fields.
		search.findViewById(R.id.iv_change).performClick();
		assertEquals("软件园二期", start.getText().toString());
		assertEquals("思明区厦禾路900号(厦门火车站)", end.getText().toString());
		search.findViewById(R.id.iv_clean_start).performClick();
		assertEquals("", start.getText().toString());
		// With the start empty, the search stops at the start check.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入起点！", ShadowToast.getTextOfLatestToast());
		// Swapping moves the empty field to the end, so the next search stops at the end check
		// instead.
		search.findViewById(R.id.iv_change).performClick();
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入终点！", ShadowToast.getTextOfLatestToast());
		search.findViewById(R.id.iv_change).performClick();
		start.setText("思明区厦禾路900号(厦门火车站)");
		end.setText("软件园二期");
		// With both fields filled, the screen finishes with RESULT_OK and returns the route in its
		// result intent.
		search.findViewById(R.id.btn_search).performClick();
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		Intent answer = shadowOf(search).getResultIntent();

		MapActivity map = openMap("瑞景商业广场", 1, SOFTWARE_PARK, null, "湖里区仙岳路4666号");
		Host.waitFor(() -> cards(map).getAdapter().getCount() == 2);
		// The search result is fed to MapActivity as request code 1. It replaces the order's plans
		// with the single plan of the searched route, which has 3 stops.
		map.onActivityResult(1, Activity.RESULT_OK, answer);
		Host.waitFor(() -> cards(map).getAdapter().getCount() == 1);
		assertTrue(card(map, 0, R.id.tv_content).contains(",3个站,"));
	}
}
