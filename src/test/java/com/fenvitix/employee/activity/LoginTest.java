/*
 * Checks each login outcome against the employer server: which screen follows, what is cached
 * under loginbean and in preferences, and the shortcut taken when a cached login with a password
 * already exists. Before every test the app is installed and the server is made to run.
 */
package com.fenvitix.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fenvitix.employee.Host;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.Const;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void install() throws Exception {
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
	}

	@Test
	public void staffWithoutPasswordIsSentToSetOne() {
		// This phone's staff member has no gesture password, so login leads to setting one.
		Intent next = Host.login("13800000001");
		assertEquals(GestureEditActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("setPwd", next.getStringExtra("type"));
		// The login is cached under "loginbean" with the staff id as a string, while preferences
		// "hkv9_" keep the same id as an int under "staffid".
		LoginBean cached = (LoginBean) ACache.get(app).getAsObject("loginbean");
		assertEquals("1001", cached.getID());
		assertEquals("13800000001", cached.getPhoneNum());
		assertEquals("", cached.getPassword());
		assertEquals(1001, app.getSharedPreferences("hkv9_", 0).getInt("staffid", 0));
		assertEquals("暂未设置密码，请设置密码！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void staffWithPasswordIsSentToVerifyIt() {
		// This staff member has a password, so login leads to verifying it and also copies it into
		// Const.LOGIN_PSW.
		Intent next = Host.login("13800000002");
		assertEquals(GestureVerifyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000002", next.getStringExtra(GestureVerifyActivity.PARAM_PHONE_NUMBER));
		LoginBean cached = (LoginBean) ACache.get(app).getAsObject("loginbean");
		assertEquals("1002", cached.getID());
		assertEquals("1235789", cached.getPassword());
		assertEquals("1235789", Const.LOGIN_PSW);
	}

	@Test
	public void unknownPhoneShowsTheServersMessage() {
		// No screen is started, the server's message is toasted, and nothing is cached.
		assertNull(Host.login("13899999999"));
		assertEquals("该手机号未登记，请联系门店", ShadowToast.getTextOfLatestToast());
		assertNull(ACache.get(app).getAsObject("loginbean"));
	}

	@Test
	public void loginNamesThePhonesOwnDeviceId() throws Exception {
		// The device id is set on the TelephonyManager shadow before the activity is built.
		// getIMEI is private, so it is called by reflection.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Method imei = LoginActivity.class.getDeclaredMethod("getIMEI");
		imei.setAccessible(true);
		assertEquals("861234567890123", imei.invoke(login));
	}

	@Test
	public void cachedLoginWithPasswordGoesStraightToMain() {
		// A cached bean with a password, stored before the activity starts, makes LoginActivity
		// finish during setup and open MainActivity without any click.
		LoginBean bean = new Gson().fromJson("{ID:'1002',name:'李娜',password:'1235789'}", LoginBean.class);
		bean.setPassword(true);
		ACache.get(app).put("loginbean", bean);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
