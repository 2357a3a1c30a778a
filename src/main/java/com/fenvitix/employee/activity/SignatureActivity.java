/*
 * Ends a service order and records the customer's signature for it. The confirm button saves the
 * PaintView drawing as a JPEG in the cache directory, then endService posts the order's status
 * change. Only when that succeeds is the upload in endByAction queued, after which the activity
 * reports RESULT_OK and finishes. The cannot-sign button opens a dialog of four reasons, and
 * picking one takes the same path with that reason text and no file.
 */
package com.fenvitix.employee.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.customView.PaintView;
import com.fenvitix.employee.util.DataCallBack;
import com.fenvitix.employee.util.ImageCache;
import com.fenvitix.employee.util.XUtils;
import com.cyvovik.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名
 * 
 * 
 */
@ContentView(R.layout.activity_signature)
public class SignatureActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.paintView)
	private PaintView paintView;
	@ViewInject(R.id.bt_sure)
	private Button bt_sure;
	@ViewInject(R.id.btn_cannot_signature)
	private Button btn_cannot_signature;
	private String orderid;
	private Context mContext;
	/**
	 * Number of failed uploads seen by this activity instance; only the failure callback in
	 * endByAction reads and raises it, and nothing resets it.
	 */
	private int uploadRetries = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		iniUI();
	}

	@Override
	public void iniUI() {
		tv_title.setText("签名");
		bt_sure.setVisibility(View.VISIBLE);
		orderid = getIntent().getStringExtra("orderid");
	}

	@Override
	public void netWorkState(int flag) {
	}

	@OnClick(R.id.bt_sure)
	private void bt_sure(View v) {
		// saveMyBitmap returns null when the file cannot be opened; endService still runs then,
		// and endByAction sends the order id without a file part.
		File file = saveMyBitmap(paintView.getCachebBitmap());
		endService(null, file);
	}

	/**
	 * Posts the order id with type 2 to the status endpoint. Only success is handled here, so the
	 * signature or reason is uploaded only after the status change is accepted, with both
	 * arguments passed on unchanged.
	 */
	private void endService(final String noSignReson, final File file) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderid", orderid);
		params.addBodyParameter("type", "2");
		String url = "http://new.app.example/HKS_APP_Interface/"
				+ "OrderServiceStatusUpdate.ashx";
		XUtils.postXUtil(mContext, url, params, new DataCallBack() {
			@Override
			public void success(String data) {
				// The Handler posts to the calling thread's Looper, so the upload begins only
				// after this callback, including finish(), has run.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						endByAction(noSignReson, file);
					}
				});
				showToast(mContext, "服务结束");
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Uploads either the signature file or the refusal reason for the order, adding each only when
	 * non-null. On failure it calls itself with the same arguments, so each retry rebuilds the
	 * request.
	 */
	private void endByAction(final String noSignReson, final File file) {
		String url = "http://new.app.example/HKS_APP_Interface/" + "AppUploadSign.ashx";
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderid", orderid);
		if (noSignReson != null) {
			params.addBodyParameter("noSignReson", noSignReson);
		}
		if (file != null) {
			// The file's own name, with any slash removed, is the form field name; for the file
			// from saveMyBitmap that is signature.jpg.
			params.addBodyParameter(file.getName().replace("/", ""), file);
		}
		XUtils.postXUtil(null, url, params, new DataCallBack() {

			@Override
			public void success(String data) {
				showToast(mContext, "上传成功");
			}

			@Override
			public void failure(Context context, HttpException error,
					String strMsg) {
				super.failure(context, error, strMsg);
				// A failed upload is sent again with the same arguments, up to three times.
				if (uploadRetries++ < 3) {
					showToast(mContext, "上传失败，重新上传");
					endByAction(noSignReson, file);
				} else {
					showToast(mContext, "上传失败");
				}
			}

		});

	}

	/**
	 * Writes the bitmap, after ImageCache.zoomImage with 400 and 200, as a quality-100 JPEG to
	 * signature.jpg in the cache directory, overwriting the previous one. Returns that File, or
	 * null if the stream could not be opened.
	 */
	public File saveMyBitmap(Bitmap signBitmap) {
		Bitmap bmp = ImageCache.zoomImage(signBitmap, 400, 200);// 压缩图片
		String fileName = "signature.jpg";
		File file = null;
		String path = mContext.getCacheDir().getAbsolutePath() + File.separator
				+ fileName;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

			file = new File(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	@OnClick(R.id.btn_cannot_signature)
	private void btn_cannot_signature(View v) {
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		// show() comes before setContentView on the dialog window so the custom layout replaces
		// the one the dialog builds when first shown.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_cannot_signasure);
		CheckBox cb_not_home = (CheckBox) window.findViewById(R.id.cb_not_home);
		CheckBox cb_is_busy = (CheckBox) window.findViewById(R.id.cb_is_busy);
		CheckBox cb_only_old = (CheckBox) window.findViewById(R.id.cb_only_old);
		CheckBox cb_other = (CheckBox) window.findViewById(R.id.cb_other);
		// Each check box acts as a one-tap choice: the dialog closes and the box's visible label
		// becomes the reason sent to the server.
		cb_not_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				comitWithReason(((CheckBox) v).getText().toString());
			}
		});
		cb_is_busy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				comitWithReason(((CheckBox) v).getText().toString());
			}
		});
		cb_only_old.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				comitWithReason(((CheckBox) v).getText().toString());
			}
		});
		cb_other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				comitWithReason(((CheckBox) v).getText().toString());
			}
		});
	}

	private void comitWithReason(String cause) {
		endService(cause, null);
	}
}
