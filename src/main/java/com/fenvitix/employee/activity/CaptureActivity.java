/*
 * Scans QR codes from the live camera preview. onResume opens the camera and surfaceCreated
 * supplies the holder; startPreview runs only once both exist, so whichever arrives second starts
 * the preview. Each frame goes to onPreviewFrame, which tries to decode it. A found code is either
 * returned to the caller or, when an orderid extra is present, posted with the order through
 * sendScan. onPause clears the frame callback and releases the camera, so the next onResume can
 * open it again.
 */
package com.fenvitix.employee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.cyvovik.R;
import com.fenvitix.employee.util.DataCallBack;
import com.fenvitix.employee.util.XUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.http.RequestParams;

import java.io.IOException;

/**
 * 扫描二维码：相机预览的每一帧交给zxing识别，识别到后以"result"返回；订单页打开时（带orderid）交给服务器
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * One reader is reused for every frame, and it is reset after each attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();
	private SurfaceHolder surfaceHolder;
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		if (camera == null || surfaceHolder == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Reads the whole frame as luminance, with no crop. In the default NV21 preview format the
		// first width*height bytes are the luma plane, so a 640x480 preview reads the first 307200
		// bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			String orderid = getIntent().getStringExtra("orderid");
			if (orderid != null) {
				// Stops further frames so the same code is not posted twice while the activity
				// finishes.
				camera.setPreviewCallback(null);
				sendScan(orderid, result.getText());
			} else {
				setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
			}
			finish();
		} catch (ReaderException e) {
			// 这一帧没有二维码，继续扫描
		} finally {
			// Runs whether or not a code was found, clearing the reader before the next frame.
			reader.reset();
		}
	}

	/**
	 * 订单页扫描客户的二维码：扫描结果连同订单交给服务器，开始(status 3)或结束(status 4)服务，提示服务器的回答
	 */
	private void sendScan(String orderid, String code) {
		// Any status other than "3", including a missing extra, is sent as type 2 and reported as
		// the end of service.
		final boolean start = "3".equals(getIntent().getStringExtra("status"));
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderid", orderid);
		params.addBodyParameter("type", start ? "1" : "2");
		params.addBodyParameter("staffid", getIntent().getStringExtra("staffid"));
		params.addBodyParameter("qrcode", code);
		// onPreviewFrame finishes the activity right after this call, so the toast in the callback
		// uses the application context captured here.
		final Context context = getApplicationContext();
		String url = "http://new.app.staff-service.example/HKS_APP_Interface/OrderServiceStatusUpdate.ashx";
		XUtils.postXUtil(context, url, params, new DataCallBack() {
			@Override
			public void success(String data) {
				Toast.makeText(context, start ? "开始服务" : "服务结束", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
