/*
 * Builds each list adapter over a one-element list holding a bean parsed from a small JSON object
 * with Gson, asks it for row 0 with no recycled view and a FrameLayout parent, then checks the
 * texts and visibilities bound into that row. The helpers bean, row and text keep each check to
 * one line, and every adapter gets the Robolectric application as its context. Several checks look
 * at a label prefix the adapter adds, or at a block shown or hidden by a field of the bean, rather
 * than at the raw value.
 */
package com.fenvitix.employee.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvovik.R;
import com.fenvitix.employee.bean.CancelOrderBean;
import com.fenvitix.employee.bean.ComplainBean;
import com.fenvitix.employee.bean.DispatchBean;
import com.fenvitix.employee.bean.EmployeeBean;
import com.fenvitix.employee.bean.PublishBean;
import com.fenvitix.employee.bean.WarningInfoBean;
import com.fenvitix.employee.bean.WarningOrderBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The list adapters that no screen starts yet: each binds one row of its bean into its layout. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The JSON here uses unquoted keys and single-quoted values, which Gson's fromJson accepts; a
	 * key that matches no field of the bean is skipped, leaving that field at its default.
	 */
	private static <T> T bean(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}

	/**
	 * Each adapter gets a one-element list, so position 0 is its only row; passing null offers no
	 * recycled view, so the row comes from the adapter's own inflation and binding.
	 */
	private View row(BaseAdapter adapter) {
		return adapter.getView(0, null, new FrameLayout(context));
	}

	/**
	 * The cast to TextView makes an id bound to another kind of view fail with ClassCastException
	 * instead of giving a false match.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eachAdapterBindsItsBeanIntoItsRow() {
		View row = row(new DispatchAdapter(context, Collections.singletonList(
				bean("{type:'日常保洁',time:'8:00 ~ 12:00',addr:'软件园二期',name:'王芳'}", DispatchBean.class))));
		// The time gets a label prefix that is not in the bean, while the name is shown as given.
		assertEquals("服务时间：8:00 ~ 12:00", text(row, R.id.tv_order_time));
		assertEquals("王芳", text(row, R.id.tv_order_name));

		// orderNum, alreadyOrderNum and eventOrderNum are checked in the whole, already and
		// complain fields; starOrderNum and serviceAccidentNum are parsed but not checked.
		EmployeeBean employee = bean("{staffName:'李娜',orderNum:'12',starOrderNum:'3',alreadyOrderNum:'9',eventOrderNum:'1',serviceAccidentNum:'0'}",
				EmployeeBean.class);
		row = row(new EmployeeAdapter(context, Collections.singletonList(employee)));
		assertEquals("李娜", text(row, R.id.tv_employye_name));
		assertEquals("12", text(row, R.id.tv_whole_orders));
		assertEquals("9", text(row, R.id.tv_already_num));
		assertEquals("1", text(row, R.id.tv_complain_num));
		// The same bean is marked selected before the grid adapter is built, so the visible
		// iv_clean reflects that flag; the grid adapter's third argument is false here.
		employee.setSelect(true);
		row = row(new EmployeeGridAdapter(context, Collections.singletonList(employee), false));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_clean).getVisibility());

		row = row(new CancelOrderAdapter(context, Collections.singletonList(
				bean("{type:'擦玻璃',time:'14:00 ~ 18:00',addr:'湖滨南路',reason:'客户出差'}", CancelOrderBean.class))));
		assertEquals("退单原因：客户出差", text(row, R.id.tv_order_reason));

		// The bean's type of 1 is what selects the status text checked below.
		row = row(new FourHourWarningAdapter(context, Collections.singletonList(
				bean("{name:'陈静',position:'保洁师',orderNum:'5',type:1}", WarningOrderBean.class))));
		assertEquals("未满4小时", text(row, R.id.tv_serve_status));

		// status 2 selects the refused state: the status text changes and the rel_refuse block is
		// made visible, with reason, refuse time and approver each bound under its own label
		// prefix.
		row = row(new PublishListAdapter(context, Collections.singletonList(
				bean("{applytime:'2026/12/01',servetime:'8:00 ~ 12:00',addr:'莲前西路',ordertype:'保洁',status:2,"
						+ "reason:'人手不足',refusetime:'2026/12/02',refusepeople:'张店长'}", PublishBean.class))));
		assertEquals("不批准", text(row, R.id.tv_order_status));
		assertEquals(View.VISIBLE, row.findViewById(R.id.rel_refuse).getVisibility());
		assertEquals("拒绝原因：人手不足", text(row, R.id.tv_refuse_reason));
		assertEquals("拒绝时间：2026/12/02", text(row, R.id.tv_refuse_time));
		assertEquals("审批人：张店长", text(row, R.id.tv_refuse_people));

		// The training adapter prefixes the address and hides rel_employee_info for this bean.
		row = row(new PublishTrainAdapter(context, Collections.singletonList(
				bean("{servetime:'8:00 ~ 12:00',addr:'莲前西路',ordertype:'培训',date:'12/20',ranking:'2'}", PublishBean.class))));
		assertEquals("地址：莲前西路", text(row, R.id.tv_serve_addr));
		assertEquals(View.GONE, row.findViewById(R.id.rel_employee_info).getVisibility());

		// The key endTiem is what fills the end time shown below; the trailing true is the
		// adapter's extra constructor argument.
		row = row(new WarningInfoAdapter(context, Collections.singletonList(
				bean("{type:'保洁',time:'3小时',addr:'厦禾路',date:'12/16',startTime:'8:00',endTiem:'11:00'}", WarningInfoBean.class)), true));
		assertEquals("结束时间：11:00", text(row, R.id.tv_serve_end_time));

		row = row(new ComplainAdapter(context, Collections.singletonList(bean("{content:'迟到半小时'}", ComplainBean.class))));
		assertEquals("迟到半小时", text(row, R.id.tv_complain_content));
	}
}
