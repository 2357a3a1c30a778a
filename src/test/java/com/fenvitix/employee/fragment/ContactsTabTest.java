/*
 * Drives the contacts tab of MainActivity against the test server: the five-contact list, its
 * cache, dialling, the detail screen, the help link, the search box and the help screen's question
 * grid. The before-method installs the host, starts the server, logs in one phone number, builds
 * MainActivity, clicks the contacts tab and waits until the list adapter holds five rows, so every
 * test starts from a loaded list. names reads the shown order of contacts straight from the
 * adapter, which is how the search test sees the filter's effect.
 */
package com.fenvitix.employee.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.fenvitix.employee.activity.ContactDetailActivity;
import com.fenvitix.employee.activity.HelpActivity;
import com.fenvitix.employee.activity.MainActivity;
import com.fenvitix.employee.bean.ContactBean;
import com.fenvitix.employee.util.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {
	private MainActivity main;
	private ListView list;
	private EditText search;

	@Before
	public void openTab() throws Exception {
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
		Host.login("13800000001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_contact).performClick();
		list = main.findViewById(R.id.lv_contact);
		search = main.findViewById(R.id.et_search);
		// The list is filled after the tab opens, so setup blocks here until exactly five contacts
		// are in the adapter.
		Host.waitFor(() -> list.getAdapter().getCount() == 5);
	}

	private List<String> names() {
		List<String> names = new ArrayList<>();
		// Reads the adapter's items rather than child views, so rows not laid out on screen still
		// count.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((ContactBean) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void addressListIsShownCachedAndOpensDetailsCallsAndHelp() throws Exception {
		assertEquals(List.of("张三", "李四", "赵敏", "张晓红", "软件开发者"), names());
		// The loaded list is also stored in ACache under contactlist1001, holding all five
		// entries.
		assertEquals(5, ((List<?>) ACache.get(main).getAsObject("contactlist1001")).size());

		// The phone icon is clicked on a freshly built view of row 1, and the started intent
		// carries that contact's tel: uri.
		list.getAdapter().getView(1, null, list).findViewById(R.id.phone).performClick();
		assertEquals("tel:13700000002", shadowOf(main).getNextStartedActivity().getDataString());

		// Tapping row 0 starts the detail screen; Host.open builds that screen from the started
		// intent so its fields can be read.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ContactDetailActivity detail = Host.open(shadowOf(main).getNextStartedActivity());
		assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("店长", ((TextView) detail.findViewById(R.id.tv_position)).getText().toString());
		assertEquals("1985-03-02", ((TextView) detail.findViewById(R.id.tv_birthday)).getText().toString());
		assertEquals("湖里店店长", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
		detail.findViewById(R.id.btn_phone).performClick();
		assertEquals("tel:13700000001", shadowOf(detail).getNextStartedActivity().getDataString());

		((View) list.getParent()).findViewById(R.id.bt_sure).performClick();
		// The help entry is reached through the list's parent view, and the intent it starts names
		// HelpActivity.
		assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchMatchesHanziFullPinyinAndLettersInOrder() {
		// The filter matches Chinese characters anywhere in a name, a name's full pinyin, and
		// syllable initials in order regardless of case: ZS and zm each keep only the name whose
		// initials run in that order, and a string that matches nothing empties the list.
		search.setText("张");
		assertEquals(List.of("张三", "张晓红"), names());
		// The clear icon becomes visible as soon as the box holds text.
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_del).getVisibility());
		search.setText("晓");
		assertEquals(List.of("张晓红"), names());
		search.setText("zhangsan");
		assertEquals(List.of("张三"), names());
		search.setText("ZS");
		assertEquals(List.of("张三"), names());
		search.setText("zm");
		assertEquals(List.of("赵敏"), names());
		search.setText("xyz");
		assertEquals(List.of(), names());

		// Clearing the box restores all five contacts and hides the clear icon again.
		main.findViewById(R.id.iv_del).performClick();
		assertEquals("", search.getText().toString());
		assertEquals(5, names().size());
		assertEquals(View.GONE, main.findViewById(R.id.iv_del).getVisibility());
	}

	@Test
	public void helpQuestionsAreSelectedByTapAndSwitchedByKind() {
		// The help screen opens on its technical kind with seven questions in the grid.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals("求助", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
		GridView grid = help.findViewById(R.id.gv_label);
		assertEquals(7, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(2, null, grid);
		assertEquals("技术类3", ((TextView) cell.findViewById(R.id.tv_question_content)).getText().toString());
		// The same cell view is passed back to performItemClick, so the change made by the click
		// is seen on the very view under test: a first tap shows the selected mark and colours the
		// text blue_call, a second tap sets the mark to INVISIBLE.
		grid.performItemClick(cell, 2, 2);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_selected).getVisibility());
		assertEquals(help.getResources().getColor(R.color.blue_call),
				((TextView) cell.findViewById(R.id.tv_question_content)).getCurrentTextColor());
		grid.performItemClick(cell, 2, 2);
		assertEquals(View.INVISIBLE, cell.findViewById(R.id.iv_selected).getVisibility());

		((RadioButton) help.findViewById(R.id.rb_service)).setChecked(true);
		// Checking the service radio button swaps the grid to eleven questions and colours
		// view_right; checking technical again restores seven and colours view_left.
		assertEquals(11, grid.getAdapter().getCount());
		assertEquals("服务类1", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_question_content)).getText().toString());
		assertEquals(help.getResources().getColor(R.color.blue_call),
				((android.graphics.drawable.ColorDrawable) help.findViewById(R.id.view_right).getBackground()).getColor());
		((RadioButton) help.findViewById(R.id.rb_technical)).setChecked(true);
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals(help.getResources().getColor(R.color.blue_call),
				((android.graphics.drawable.ColorDrawable) help.findViewById(R.id.view_left).getBackground()).getColor());
	}
}
