/*
 * Robolectric tests of the app's update check; each runs after the @Before step has installed
 * Host, started its server and logged in as 13800000001. The first test puts the phone on Wi-Fi
 * and starts MainActivity, then accepts the offer for version 1.1. It then waits for the install
 * intent and opens that intent's file as a zip. The second test raises the installed versionCode
 * and checks that the update button in Page_setup only shows a toast. Dialogs and toasts are read
 * from Robolectric's static shadow records, which are reset between tests.
 */
package com.fenvitix.employee.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;

import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.fenvitix.employee.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void login() throws Exception {
		Host.install(app);
		Host.server();
		Host.login("13800000001");
	}

	@Test
	public void newerVersionOnWifiIsOfferedDownloadedAndInstalled() throws Exception {
		// The network is set before the activity is built, so MainActivity's start-up already sees
		// a connected Wi-Fi link.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The offer arrives asynchronously, so the test polls until any dialog exists.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本1.1，是否更新？", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// This compares identity: it waits until a dialog other than the offer is the latest one,
		// and that dialog holds the progress bar.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		ProgressBar progress = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pb_update_progress);

		// peek leaves the intent queued; getNextStartedActivity below then takes it off.
		Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// By the time the install intent is started, the progress bar must already stand at 100.
		assertEquals(100, progress.getProgress());
		// ZipInputStream reads only within the current entry, so readAllBytes returns just the
		// text of release.txt.
		try (ZipInputStream apk = new ZipInputStream(new FileInputStream(new File(install.getData().getPath())))) {
			assertEquals("release.txt", apk.getNextEntry().getName());
			assertTrue(new String(apk.readAllBytes(), StandardCharsets.UTF_8).contains("versionName=1.1"));
		}
	}

	@Test
	public void installedNewestVersionIsToldSo() {
		// Raises the installed package's versionCode to 2 before Page_setup starts.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		Page_setup setup = Robolectric.buildActivity(Page_setup.class).setup().get();
		// Toasts accumulate during a test, so the count before the click is kept and the wait
		// looks for one more.
		int toasts = ShadowToast.shownToastCount();
		setup.findViewById(R.id.tv_update).performClick();
		Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
