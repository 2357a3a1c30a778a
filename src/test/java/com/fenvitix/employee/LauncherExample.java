/*
 * Prints the launcher screen's visible text views as a flat list. The server must answer first,
 * and install must grant the permissions, before LoginActivity is built.
 */
package com.fenvitix.employee;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitix.employee.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example (README): starts the employer server replacement, then the host installs the
 * app, starts MyApplication and the launcher activity, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

	@Test
	public void start() throws Exception {
		Host.server();
		Host.install(RuntimeEnvironment.getApplication());
		Activity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
		System.out.println("== " + launcher.getClass().getSimpleName());
		print(launcher.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// INVISIBLE and GONE views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Buttons and edit fields are TextViews too, so they are printed with their text and,
			// when one is set, their hint in brackets.
			System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText()
					+ (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// The same indent is passed down, so nesting doesn't show in the output.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
