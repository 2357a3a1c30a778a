/*
 * Drives CaptureActivity's scanner with synthetic camera frames. startScanning brings up the
 * preview surface, and frame paints a QR code into an NV21 buffer that is handed to the camera's
 * preview callback. The second test runs end to end: a staff member logs in, the order page's
 * script bridge asks for a scan, a customer code is scanned, and the resulting order is read back
 * from the server.
 */
package com.fenvitix.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.cyvovik.R;
import com.fenvitix.employee.Host;
import com.fenvitix.employee.temp.Page_web;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

	/** Opens the scanner and lets its preview surface come up; returns the camera the phone gave it. */
	private static Camera startScanning(CaptureActivity capture) throws Exception {
		// Robolectric never creates the surface itself, so surfaceCreated is called by hand on
		// every registered callback; this is what gets the preview running, as asserted below.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(
				(SurfaceView) capture.findViewById(R.id.preview_view))).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The camera sits in a private field, so it is read by reflection, and renaming that field
		// breaks this helper.
		Field field = CaptureActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(capture);
		assertTrue(shadowOf(camera).isPreviewing());
		return camera;
	}

	/** A preview frame (NV21) of the given size: white, with the QR code of the text when not null. */
	private static byte[] frame(Camera.Size size, String text) throws Exception {
		// NV21 holds a full-size luminance plane followed by half as many chroma bytes; 640 by 480
		// gives 307200 + 153600 = 460800 bytes.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(data, (byte) 255);
		if (text != null) {
			// The 240 by 240 code is drawn with a 40-pixel margin, so the preview must be at least
			// 280 pixels in each direction.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						// Dark modules set luminance to 0 on the 255 background. At width 640,
						// module (0, 0) lands at index 40 * 640 + 40 = 25640.
						data[(y + 40) * size.width + x + 40] = 0;
					}
				}
			}
		}
		return data;
	}

	@Test
	public void scanningAFrameWithACodeReturnsItsText() throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		Camera camera = startScanning(capture);
		Camera.Size size = camera.getParameters().getPreviewSize();

		// A blank frame decodes nothing, so the activity stays open and keeps previewing.
		shadowOf(camera).invokePreviewCallback(frame(size, null));
		assertFalse(capture.isFinishing());
		assertTrue(shadowOf(camera).isPreviewing());

		shadowOf(camera).invokePreviewCallback(frame(size, "http://backstage.example/bind?id=42"));
		// A decoded frame finishes the activity with RESULT_OK and puts the text in the "result"
		// extra.
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("http://backstage.example/bind?id=42", shadowOf(capture).getResultIntent().getStringExtra("result"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void scanOnTheOrderPageStartsTheOrdersServiceOnTheServer() throws Exception {
		// Needs the server and a logged-in staff member; in LoginTest, 13800000002 is staff 1002,
		// who has a gesture password.
		Host.install(RuntimeEnvironment.getApplication());
		Host.server();
		Host.login("13800000002");
		Page_web page = Robolectric.buildActivity(Page_web.class,
				new Intent(RuntimeEnvironment.getApplication(), Page_web.class).putExtra("url", "http://new.app.example/x.aspx")).setup().get();
		// Calls the bridge as the page would, with a prompt and the script to run after the scan.
		// The order id and status passed to resetDiv are what the server is then expected to hold.
		Host.js((WebView) page.findViewById(R.id.wv), "showconfirm_qr", "请扫描客户的二维码", "javascript:resetDiv(50011,3)");
		Intent scan = shadowOf(page).getNextStartedActivity();
		// The scan intent carries the staff id that came from the login.
		assertEquals("1002", scan.getStringExtra("staffid"));
		CaptureActivity capture = Host.open(scan);
		Camera camera = startScanning(capture);
		shadowOf(camera).invokePreviewCallback(frame(camera.getParameters().getPreviewSize(), "customer-50011"));
		assertTrue(capture.isFinishing());
		// The toast appears only after the server has answered, so the main looper is pumped until
		// it shows.
		Host.waitFor(() -> "开始服务".equals(ShadowToast.getTextOfLatestToast()));

		// Asks the server directly instead of through the app. Gson reads the reply into plain
		// maps and lists, where JSON numbers would come back as Double, so orderid and status
		// compare equal only because the server sends them as strings.
		Map<String, Object> orders = new Gson().fromJson(
				Host.get("http://127.0.0.1/HKS_APP_Interface/GetStaffsOrders.ashx?staffid=1002"), Map.class);
		Map<String, Object> order = ((List<Map<String, Object>>) orders.get("OrderDataLst")).get(0);
		assertEquals("50011", order.get("orderid"));
		assertEquals("3", order.get("status"));
		assertEquals("customer-50011", order.get("qrcode"));
	}
}
