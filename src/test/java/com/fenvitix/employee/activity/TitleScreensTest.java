/*
 * Opens screens that carry only a title and checks the text each shows in tv_title, building a new
 * activity per check through one helper. RemarkActivity is also checked for its visible bt_sure
 * button.
 */
package com.fenvitix.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cyvovik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleScreensTest {

	/**
	 * Runs the full create, start and resume setup on a new instance of the given class and
	 * returns its tv_title text, so no two checks share an activity.
	 */
	private static String title(Class<? extends Activity> type) {
		Activity activity = Robolectric.buildActivity(type).setup().get();
		return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void titleOnlyScreensOpenWithTheirTitles() {
		assertEquals("订单详情", title(OrderDetailActivity.class));
		assertEquals("收入详情", title(SellDetailActivity.class));
		// Two different classes show the same title text, so each screen is checked by its class
		// and not by a distinct title.
		assertEquals("收入详情", title(OfferDetailActivity.class));
		assertEquals("添加备注", title(RemarkActivity.class));
		RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class).setup().get();
		assertTrue(remark.findViewById(R.id.bt_sure).isShown());
	}
}
