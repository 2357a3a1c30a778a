/*
 * Checks that a MyDialog built for a second activity, after a dialog on a first activity was
 * dismissed and that activity destroyed, belongs to the second activity.
 */
package com.fenvitix.employee.customView;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContextWrapper;

import com.cyvovik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

	@Test
	public void aScreenOpenedAfterAnotherClosedShowsItsOwnDialog() {
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		// The first dialog is created and dismissed before its activity is destroyed, so the
		// latest dialog afterwards can only be the one built for the second activity.
		new MyDialog(first.get(), R.layout.dialog_cannot_signasure).dismiss();
		first.destroy();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		new MyDialog(second, R.layout.dialog_cannot_signasure);
		// The dialog's context wraps the activity, so its base context is unwrapped and compared
		// by identity with the second activity.
		assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}
}
