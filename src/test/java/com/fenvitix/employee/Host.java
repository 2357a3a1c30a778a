package com.fenvitix.employee;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the phone does for the app in tests and the start example: install it, wait for it. */
public final class Host {
	private Host() {
	}

	/** Like an installer: grants the manifest's permissions and provides the phone's storage. */
	public static void install(Application app) throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		new File("/mnt/sdcard").mkdirs();
	}

	/**
	 * Starts the employer server replacement (stubs/server) once per JVM, in its own process, unless
	 * one already answers.
	 */
	public static synchronized void server() throws Exception {
		if (answers()) {
			return;
		}
		String java = System.getProperty("java.home") + "/bin/java";
		Process server = new ProcessBuilder(java, "stubs/server/EmployerServer.java").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 30000;
		while (!answers()) {
			if (System.currentTimeMillis() > end || !server.isAlive()) {
				throw new IllegalStateException("employer server did not start");
			}
			Thread.sleep(100);
		}
	}

	private static boolean answers() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1/").openConnection();
			connection.setConnectTimeout(500);
			return connection.getResponseCode() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** Opens the screen an intent names, as the phone would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** Runs the main looper until the condition holds (answers arrive from other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
