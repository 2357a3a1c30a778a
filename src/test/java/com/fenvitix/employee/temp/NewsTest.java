/*
 * Robolectric tests for the news list and the news detail page, run as a logged-in staff member.
 * Page_news fills four tab lists from one server answer, and the answer can also be fed straight
 * to its MessageHandler. The detail page is built from a "url" extra. The tests check which
 * address its WebView loads, and how the title, menu items and the back key act on the WebView
 * history.
 */
package com.fenvitix.employee.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvovik.R;
import com.fenvitix.employee.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void login() throws Exception {
		// Each test starts from this login, and the detail page's rewritten address carries the
		// logged-in staff id.
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
		Host.login("13800000001");
	}

	private static String title(ListView list, int position) {
		// Asks the adapter for a fresh row (null convertView) and reads its title, so the check
		// does not depend on rows being laid out on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_news_title)).getText().toString();
	}

	@Test
	public void newsAreSortedIntoTheirTabsAndOpen() {
		Page_news news = Robolectric.buildActivity(Page_news.class).setup().get();
		ListView all = news.findViewById(R.id.lv_newslist);
		// The lists get adapters only once the server answer has been handled, so the test waits
		// for that first.
		Host.waitFor(() -> all.getAdapter() != null);
		TabHost tabs = news.findViewById(R.id.tab_news_title);
		// Each pair is a tab tag and the label its indicator view must show.
		for (String[] tab : new String[][] { { "tab01", "全部" }, { "tab02", "公告" }, { "tab03", "新闻" }, { "tab04", "活动" } }) {
			View indicator = shadowOf(shadowOf(tabs).getSpecByTag(tab[0])).getIndicatorAsView();
			assertEquals(tab[1], ((TextView) indicator.findViewById(R.id.tab_label)).getText().toString());
		}
		// The "all" tab holds all three items, while each other tab holds only the items of its
		// own kind.
		assertEquals(3, all.getAdapter().getCount());
		ListView notices = news.findViewById(R.id.lv_newslist2);
		ListView newsOnly = news.findViewById(R.id.lv_newslist3);
		ListView actions = news.findViewById(R.id.lv_newslist4);
		assertEquals(1, notices.getAdapter().getCount());
		assertEquals("年终总结会", title(notices, 0));
		assertEquals("家电清洗上线", title(newsOnly, 0));
		View action = actions.getAdapter().getView(0, null, actions);
		assertEquals("推荐有礼", ((TextView) action.findViewById(R.id.tv_news_title)).getText().toString());
		// Only rows of the activity kind show the extra action icon.
		assertEquals(View.VISIBLE, action.findViewById(R.id.iv_action).getVisibility());

		// Clicking the second row of the "all" list opens the detail page with that item's address
		// as the url extra.
		all.getAdapter().getView(1, null, all).performClick();
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals(Page_news_detail.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://app.example/ajax10/news_detail.aspx?id=2", detail.getStringExtra("url"));
	}

	@Test
	public void answerWithoutNoticesLeavesTheNoticeTabEmpty() {
		// create() alone, without setup(), so the answer handed in below is the only data the
		// lists receive here.
		Page_news news = Robolectric.buildActivity(Page_news.class).create().get();
		Message answer = Message.obtain();
		// A single record of the news type: fields are split by '#' and the record ends with '|'.
		answer.obj = "a.jpg#家电清洗上线#上线啦#x#news#d.aspx|";
		news.new MessageHandler(Looper.getMainLooper()).handleMessage(answer);
		assertEquals(1, ((ListView) news.findViewById(R.id.lv_newslist3)).getAdapter().getCount());
		// The notice list still gets an adapter, just with no rows.
		assertEquals(0, ((ListView) news.findViewById(R.id.lv_newslist2)).getAdapter().getCount());
	}

	static void pressBack(android.app.Activity screen) {
		// Sends both halves of a back key press; SignaturePagesTest uses it too.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static Page_news_detail detail(String url) {
		return Robolectric.buildActivity(Page_news_detail.class,
				new Intent(RuntimeEnvironment.getApplication(), Page_news_detail.class).putExtra("url", url)).setup().get();
	}

	@Test
	public void detailPageLoadsTitlesRefreshesAndStepsBack() {
		WebView activityPage = detail("http://app.example/activity.aspx?id=3").findViewById(R.id.wv_webview);
		// An activity-style address is swapped for another page that carries the logged-in staff
		// id.
		assertEquals("http://new.app.company.example/ajax10/cur_activity.aspx?staffid=1001", shadowOf(activityPage).getLastLoadedUrl());
		WebView home = detail("notice").findViewById(R.id.wv_webview);
		// The plain "notice" value opens a fixed home page instead of being loaded as an address.
		assertEquals("http://m.company.example/", shadowOf(home).getLastLoadedUrl());

		Page_news_detail page = detail("http://app.example/ajax10/news_detail.aspx?id=1");
		WebView web = page.findViewById(R.id.wv_webview);
		assertEquals("http://app.example/ajax10/news_detail.aspx?id=1", shadowOf(web).getLastLoadedUrl());
		// The title reported by the WebChromeClient replaces the page's title text.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "年终总结会");
		assertEquals("年终总结会", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// Menu item 3 reloads the WebView and item 5 clears its cache and shows a toast.
		shadowOf(page).clickMenuItem(3);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		shadowOf(page).clickMenuItem(5);
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

		shadowOf(web).pushEntryToHistory("http://app.example/ajax10/news_detail.aspx?id=1");
		shadowOf(web).pushEntryToHistory("http://app.example/ajax10/news_detail.aspx?id=2");
		// With two history entries the first back press goes back inside the WebView and keeps the
		// page open; the second, with no history left, finishes the page.
		pressBack(page);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(!page.isFinishing());
		pressBack(page);
		assertTrue(page.isFinishing());
	}
}
