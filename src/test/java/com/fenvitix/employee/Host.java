/*
 * Test helpers that act for the phone around the app under Robolectric. Network answers come back
 * on other threads and are posted to the main looper, which Robolectric doesn't run by itself. So
 * login and the tests wait with waitFor, which keeps idling that looper until a condition holds.
 * server must run before anything that talks to the employer server, and one server is shared by
 * every test in the JVM.
 */
package com.fenvitix.employee;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.cyvovik.R;
import com.fenvitix.employee.activity.LoginActivity;
import android.widget.TextView;

/** What the phone does for the app in tests and the start example: install it, wait for it. */
public final class Host {
	private Host() {
	}

	/** Like an installer: grants the manifest's permissions and provides the phone's storage. */
	public static void install(Application app) throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		// Grants every permission the manifest requests, so the app's permission checks pass
		// without prompts.
		shadowOf(app).grantPermissions(info.requestedPermissions);
		// Creates the directory the app expects as external storage on the file system the JVM
		// runs on.
		new File("/mnt/sdcard").mkdirs();
	}

	/**
	 * Starts the employer server replacement (stubs/server) once per JVM, in its own process, unless
	 * one already answers.
	 */
	public static synchronized void server() throws Exception {
		// Any answer on the local default HTTP port counts, so a server started earlier, in this
		// JVM or elsewhere, is reused.
		if (answers()) {
			return;
		}
		String java = System.getProperty("java.home") + "/bin/java";
		// Runs the server's source file directly with the current JDK's java launcher and sends
		// its combined output to target/employer-server.log.
		Process server = new ProcessBuilder(java, "stubs/server/EmployerServer.java").redirectErrorStream(true)
				.redirectOutput(new File("target/employer-server.log")).start();
		// Stops the server process when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 30000;
		while (!answers()) {
			// Polls every 100 ms. Gives up after 30 seconds, or at once if the server process has
			// exited.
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
			// Any HTTP status, even 404 or 500, means something is listening; a refused or
			// timed-out connection means nothing is.
			return connection.getResponseCode() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** Asks the server directly (not through the app), e.g. for the state it keeps. */
	public static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		int status = connection.getResponseCode();
		// Error bodies are returned as well, so callers see the server's message instead of an
		// exception.
		try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Logs in through LoginActivity with the phone; returns the screen the login opens. */
	public static Intent login(String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.et_phone)).setText(phone);
		// Remembers the current toast count so that only a toast shown after this click ends the
		// wait.
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.btn_login).performClick();
		// Either a finishing LoginActivity or a new toast ends the wait, whichever comes first.
		waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
		// Null when the login opened no screen, as for an unknown phone.
		return shadowOf(login).getNextStartedActivity();
	}

	/**
	 * Calls the page's JavaScript bridge "hs" of a WebView, as the page's script would: for an app
	 * that targets SDK 17 or later the platform exposes only methods marked @JavascriptInterface.
	 */
	public static Object js(WebView webView, String name, Object... args) throws Exception {
		Object bridge = shadowOf(webView).getJavascriptInterface("hs");
		// Below target 17 every method is open to script, so the annotation check applies only
		// from 17 on.
		boolean marked = webView.getContext().getApplicationInfo().targetSdkVersion >= 17;
		for (Method method : bridge.getClass().getDeclaredMethods()) {
			// Matches by name and argument count only, and invokes the first matching declared
			// method.
			if (method.getName().equals(name) && method.getParameterCount() == args.length
					&& (!marked || method.isAnnotationPresent(JavascriptInterface.class))) {
				method.setAccessible(true);
				return method.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Opens the screen an intent names, as the phone would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// The intent must name its component explicitly. The activity is created, started and
		// resumed with that intent.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** Runs the main looper until the condition holds (answers arrive from other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs everything posted to the main looper so far, such as XUtils callbacks, before
			// each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError once about 10 seconds have passed.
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
