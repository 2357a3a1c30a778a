/*
 * Robolectric tests for the transit planning screen: each test builds the screen with the customer
 * coordinates in "pos" and sets the phone's location through a system property. The tests wait for
 * the search, then check the plan texts, which plan is drawn on the map, and the toasts shown when
 * either end is missing. Clicking the second plan swaps the drawn overlay, and menu item 2 clears
 * the map and searches again.
 */
package com.fenvitix.employee.temp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TransitOverlay;
import com.cyvovik.R;
import com.fenvitix.employee.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Transit plans from the phone to a customer (temp.BusLineSearch), the phone standing where stub.location says. */
@RunWith(RobolectricTestRunner.class)
public class TransitTest {

	@After
	public void leave() {
		// Clears the location property after each test, so a null here in open really means no
		// position.
		System.clearProperty("stub.location");
	}

	private static BusLineSearch open(String here, String pos) {
		if (here != null) {
			// A null here leaves the property unset.
			System.setProperty("stub.location", here);
		}
		// "pos" holds the customer's coordinates with longitude first, and "curpos" starts empty.
		return Robolectric.buildActivity(BusLineSearch.class, new Intent(RuntimeEnvironment.getApplication(), BusLineSearch.class)
				.putExtra("pos", pos).putExtra("curpos", "")).setup().get();
	}

	private static String text(BusLineSearch screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static MapView map(BusLineSearch screen) {
		return screen.findViewById(R.id.bmapView);
	}

	@Test
	public void plansFromThePhoneToTheCustomerAreListedAndDrawn() {
		BusLineSearch transit = open("瑞景商业广场", "118.1833,24.4905");
		// The second plan's view becomes visible only after the search answer arrives, so waiting
		// on it means both plans are shown.
		Host.waitFor(() -> transit.findViewById(R.id.tv_staffname).getVisibility() == View.VISIBLE);
		assertEquals("方案1先从 瑞景 上车，乘坐12路，在 软件园二期下车", text(transit, R.id.tv_mobile));
		assertEquals("方案2先从 瑞景 上车，乘坐22路，在 软件园二期下车", text(transit, R.id.tv_staffname));
		assertEquals(View.GONE, transit.findViewById(R.id.textView3).getVisibility());
		assertEquals("12", ((TransitOverlay) map(transit).getOverlays().get(0)).getPlan().getLine(0).getTitle());

		// Clicking the second plan replaces the drawn overlay with that plan and centres the map
		// on a point of it.
		transit.findViewById(R.id.tv_staffname).performClick();
		assertEquals(1, map(transit).getOverlays().size());
		assertEquals("22", ((TransitOverlay) map(transit).getOverlays().get(0)).getPlan().getLine(0).getTitle());
		assertEquals(24492000, map(transit).getController().getCenter().getLatitudeE6());

		// Menu item 2 empties the map at once, and a fresh search then draws one plan again.
		shadowOf(transit).clickMenuItem(2);
		assertEquals(0, map(transit).getOverlays().size());
		Host.waitFor(() -> map(transit).getOverlays().size() == 1);
	}

	@Test
	public void withoutAPositionOrCustomerCoordinatesItSaysSo() {
		BusLineSearch nowhere = open(null, "118.1833,24.4905");
		// Without a position the map keeps its default centre, and an empty stored "pos" in the
		// preferences leaves that centre unchanged.
		assertEquals(24482243, map(nowhere).getController().getCenter().getLatitudeE6());
		RuntimeEnvironment.getApplication().getSharedPreferences("hkv9_", 0).edit().putString("pos", "").commit();
		assertEquals(24482243, map(open(null, "118.1833,24.4905")).getController().getCenter().getLatitudeE6());
		shadowOf(nowhere).clickMenuItem(2);
		assertEquals("无法获得您的位置", ShadowToast.getTextOfLatestToast());

		BusLineSearch noCustomer = open("白鹭洲公园", "");
		// Without customer coordinates only a toast appears; idling lets any posted work finish
		// before checking that no plan or overlay exists.
		Host.waitFor(() -> "客户坐标未设置".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, noCustomer.findViewById(R.id.tv_mobile).getVisibility());
		assertEquals(0, map(noCustomer).getOverlays().size());
	}

	@Test
	public void noLineServingBothGivesNoPlan() {
		BusLineSearch transit = open("厦门大学", "118.1526,24.5134");
		// curpos is filled once the phone's position is known; after that, no line serving both
		// ends leaves nothing shown or drawn.
		Host.waitFor(() -> !transit.curpos.isEmpty());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, transit.findViewById(R.id.tv_mobile).getVisibility());
		assertEquals(0, map(transit).getOverlays().size());
	}
}
