/*
 * Tests the earnings tab and the promotion web page it opens. openTab logs in a phone number,
 * builds MainActivity and clicks the earnings tab; the data arrives from the test server
 * afterwards, so each check first waits for a visible sign of it. One staff member has promotion
 * income and gets a signed link to the promotion page, the other sees only the tool entry. The
 * last test drives WebActivity directly: JavaScript calls start the scanner or close the page, a
 * scan result is loaded back into the page, and the back key steps through the page history before
 * closing.
 */
package com.fenvitix.employee.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.fenvitix.employee.activity.CaptureActivity;
import com.fenvitix.employee.activity.MainActivity;
import com.fenvitix.employee.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class EarningsTabTest {

	@Before
	public void install() throws Exception {
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
	}

	private MainActivity openTab(String phone) {
		Host.login(phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_earning).performClick();
		return main;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void promoterSeesIncomeAndOpensTheSignedPromotionPage() throws Exception {
		MainActivity main = openTab("13800000001");
		// The title switching to the income label is the sign that the answer has been applied.
		Host.waitFor(() -> text(main, R.id.tv_ditui_title).equals("地推收入"));
		assertEquals("356.5", text(main, R.id.tv_ditui_content));
		assertEquals(View.GONE, main.findViewById(R.id.tv_ditui_unlogin).getVisibility());

		main.findViewById(R.id.ll_ditui).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		Uri url = Uri.parse(web.getStringExtra("url"));
		assertEquals("/promotion/login", url.getPath());
		assertEquals("王芳", url.getQueryParameter("name"));
		assertEquals("厦门湖里店", url.getQueryParameter("mark"));
		// The expected signature is rebuilt from the ticket, then timestamp= with the timestamp
		// read back from the link, then &phone= and the logged-in number, with nothing between the
		// ticket and timestamp=.
		String signed = "ticket=YOUR_PROMOTION_TICKET" + "timestamp=" + url.getQueryParameter("timestamp") + "&phone=13800000001";
		// The MD5 digest is read as a positive BigInteger and printed as 32 lowercase hex digits,
		// %032x keeping leading zeros so it matches a full-length hex signature.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))));
		assertEquals(md5, url.getQueryParameter("signature"));
	}

	@Test
	public void staffWithoutPromotionSeesTheTool() {
		MainActivity main = openTab("13800000002");
		// For staff without promotion the unlogin hint turns visible, which marks the answer as
		// applied, and the content block stays hidden.
		Host.waitFor(() -> main.findViewById(R.id.tv_ditui_unlogin).getVisibility() == View.VISIBLE);
		assertEquals("地推工具", text(main, R.id.tv_ditui_title));
		assertEquals(View.GONE, main.findViewById(R.id.ll_ditui_content).getVisibility());
	}

	@Test
	public void promotionPageScansCodesClosesAndStepsBack() throws Exception {
		// WebActivity is given its page only through the url extra, and the WebView is expected to
		// load exactly that.
		String url = "http://backstage.example/promotion/login?phone=13800000001";
		WebActivity page = Robolectric.buildActivity(WebActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url)).setup().get();
		WebView web = page.findViewById(R.id.wv);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		// Calls sweep with bind through Host.js; the page answers by starting CaptureActivity.
		Host.js(web, "sweep", "bind");
		Intent scan = shadowOf(page).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// A result returned with RESULT_OK makes the page load checkQrcode on the same host, with
		// the scanned text as result and the argument given to sweep as page.
		shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "QR-7"));
		assertEquals("http://backstage.example/promotion/checkQrcode?result=QR-7&page=bind", shadowOf(web).getLastLoadedUrl());
		// A result that is itself a link is percent-encoded before it goes into the query, so its
		// colon, slashes, question mark, equals signs and ampersand cannot split the outer URL.
		shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://t.example/s?a=1&b=2"));
		assertEquals("http://backstage.example/promotion/checkQrcode?result=http%3A%2F%2Ft.example%2Fs%3Fa%3D1%26b%3D2&page=bind",
				shadowOf(web).getLastLoadedUrl());

		// Three pages are pushed into the shadow history and each reported finished, so the
		// activity last saw the list page with two entries before it.
		for (String visited : new String[] { url, "http://backstage.example/promotion/home", "http://backstage.example/promotion/list" }) {
			shadowOf(web).pushEntryToHistory(visited);
			shadowOf(web).getWebViewClient().onPageFinished(web, visited);
		}
		// Back on a page other than the first goes back once in the WebView instead of closing.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://backstage.example/promotion/home");
		// After home has finished loading, back closes the activity rather than going back again.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());

		WebActivity other = Robolectric.buildActivity(WebActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url)).setup().get();
		// clickClose finishes this page without starting any other screen.
		Host.js((WebView) other.findViewById(R.id.wv), "clickClose");
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
	}
}
