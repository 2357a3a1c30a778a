/*
 * Checks the login screen under Robolectric: it opens with a visible phone field and a button
 * labelled with the login text, and a phone number that fails the screen's check is answered with
 * an error toast while no other screen is started. Each test builds its own LoginActivity after
 * the before-method has handed the application to Host.install.
 */
package com.fenvitix.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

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
public class StartTest {

	@Before
	public void install() throws Exception {
		// Runs before every test, so each LoginActivity is built only after Host.install has been
		// given the Robolectric application.
		Host.install(RuntimeEnvironment.getApplication());
	}

	@Test
	public void launcherShowsPhoneFieldAndLoginButton() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = login.findViewById(R.id.et_phone);
		Button button = login.findViewById(R.id.btn_login);
		assertTrue(phone.isShown());
		assertEquals("登录", button.getText().toString());
	}

	@Test
	public void badPhoneNumberIsRefusedAndNothingSent() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText("12345");
		// Five digits cannot pass a phone check, so the click must stop on the client side; the
		// null check that follows proves no activity was started from it.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
