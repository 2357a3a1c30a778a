/*
 * Collects a customer's handwritten signature for one order and uploads it. onCreate reads the
 * server base address and the order id, then builds two buttons above a drawing view with id 7.
 * The first button swaps in a blank drawing view. The second saves the view's drawing cache as a
 * JPEG, asks for confirmation, then runs uploadFile on a new thread. uploadFile shrinks the saved
 * image into a second file, POSTs its bytes with the order id in the query, and returns to the UI
 * thread to report the result and, on success, finish the activity.
 */
package com.fenvitix.employee.temp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvovik.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

@SuppressLint("JavascriptInterface")
public class Customerconfirm extends Activity {
	public Vibrator vibrator;
	static String imeiID = "";
	public static WebView wv;
	private AlertDialog dialog = null;
	protected static final int WEB_WIDTH = 0;
	protected static final String SACLE_PARAM = null;
	public static String pos = "";
	public static String PREFS_NAME = "hkv9_";
	/**
	 * Static, so one order id is shared by all instances; onCreate overwrites it on every launch.
	 */
	public static String orderid="-1";
	String baseUrl = "http://new.app.vendor.example/";
	/**
	 * Full-quality signature written by the save button; uploadFile reads it back.
	 */
	private String uploadFile = "/mnt/sdcard/fenvitix.jpg";
	/**
	 * Reduced copy produced by uploadFile; its bytes are what gets sent to the server.
	 */
	private String muploadFile = "/mnt/sdcard/mhomeking.jpg";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.example_activity);
		// Private preferences under PREFS_NAME supply the server base address under the key
		// "preferences", falling back to the built-in default when it is unset.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		baseUrl = settings.getString("preferences", "http://new.app.vendor.example/");
		imeiID = settings.getString("imeiID", "0");
		Intent i = getIntent();
		// Appending "" turns a missing extra into the text "null", so orderid is never a null
		// reference.
		orderid =i.getStringExtra("orderid")+"";
		final LinearLayout layout2 = new LinearLayout(this);
		layout2.setOrientation(LinearLayout.VERTICAL);
		Button bt1 = new Button(this);
		Button bt2 = new Button(this);
		
		bt1 .setText("清除重写");
		bt2.setText("保存"+orderid+"并上传");
		
		// Both the clear and save handlers find the drawing view only by id 7, so that id must
		// stay unique in this layout.
		final View view7 = new com.fenvitix.employee.temp.View7(this);
		view7.setId(7);
		view7.setBackgroundResource(R.drawable.ic_launcher);
		
		layout2.addView(bt1);
		layout2.addView(bt2);
		layout2.addView(view7);
		
		
		// Replaces the layout set above, so the user sees this programmatic layout.
		this.setContentView(layout2);
		
		Toast.makeText(this, "请签名", Toast.LENGTH_SHORT).show();
		
		// Created once here and only dismissed after a successful upload.
		dialog = new ProgressDialog(Customerconfirm.this);
		dialog.setMessage("签名上传中，请稍后^");
		bt1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The two buttons come first, so re-adding puts the new blank view in the slot the
				// old one held. It keeps id 7 so that saving still finds it.
				View view=findViewById(7);
				layout2.removeViewInLayout(view);
				View view2 = new com.fenvitix.employee.temp.View7(Customerconfirm.this);
				view2.setId(7);
				
				
				layout2.addView(view2);
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// Try-with-resources closes the file even when compressing throws. Any failure,
				// including not getting a bitmap from the view, shows the toast and returns before
				// the confirmation dialog appears.
				try (FileOutputStream out = new FileOutputStream(new File(uploadFile))) {
					View view=findViewById(7);
				view.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, out);
				}catch(Exception e){
					System.out.println("____"+e.toString());
					Toast.makeText(Customerconfirm.this, "签名保存失败", Toast.LENGTH_SHORT).show();
					return;
				}
				AlertDialog.Builder ad = new AlertDialog.Builder(Customerconfirm.this);

				ad.setTitle("提示");
				ad.setMessage("要提交签名吗?");
				ad.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						// Disabling the button first stops a second upload from being started
						// while this one runs.
						v.setEnabled(false);
						v.setBackgroundColor(Color.TRANSPARENT);
						Toast.makeText(Customerconfirm.this, "正在上传", Toast.LENGTH_SHORT).show();
						// Network I/O must stay off the main thread, so the upload runs on its own
						// thread and posts its results back.
						new Thread() {
							public void run() {
								uploadFile();
							}
						}.start();
					}
				});
				// Declining leaves the saved JPEG on disk and the button enabled, so the user can
				// redraw or save again.
				ad.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(
					DialogInterface dialog,
					int i) {
					}
				});
				ad.show();
			}
		});
	}

	// 上传图片（在后台线程中执行，提示和关闭交回主线程）
	private void uploadFile(){
		try {
			String boundary = "*****";
			// ------------------对图片压缩——————————
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills in the size
			// fields of options.
			options.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeFile(uploadFile, options);
			
			// 求比例
			int be= (int) (options.outHeight / (float) 200);
		
			options.inSampleSize = 1;// 设置当前缩放比例
			// Clearing the flag makes the second decode load real pixels at full size, since
			// inSampleSize 1 means no subsampling.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(uploadFile, options);

			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Log.e("a", w + " " + h);
			// Forces a fixed 200 by 74 result whatever the drawn size, so the aspect ratio is not
			// kept; a 720 by 1000 capture is squeezed to 200 by 74.
			bitmap = Bitmap.createScaledBitmap(bitmap, 200, 74, false);

			File file2 = new File(muploadFile);
			try {
				FileOutputStream out = new FileOutputStream(file2);
				// Quality 10 keeps the uploaded file small; the stream is only flushed and closed
				// when compress reports success.
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out)) {
					out.flush();
					out.close();
				}
			} catch (Exception e) {
			}
			// ------------------对图片压缩——————————
			URL url = new URL(baseUrl + "ajax10/upload.ashx?orderid="+ URLEncoder.encode(orderid, "UTF-8") );
			System.out.println("签名URL====================" + url);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false); // 不允许使用缓存
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");

			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;"+ "boundary=" + boundary);

			// The request body is the reduced JPEG's bytes, copied in 1024-byte chunks.
			DataOutputStream ds = new DataOutputStream( con.getOutputStream());

			FileInputStream fStream = new FileInputStream(muploadFile);
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;

			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}

			fStream.close();
			ds.flush();

			// Reading the response waits for the server to answer, so success is only reported
			// after a reply. An error status makes getInputStream throw, which lands in the
			// failure branch.
			InputStream is = con.getInputStream();
			StringBuffer b = new StringBuffer();
			int ch;
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			System.out.println("上传成功");
			ds.close();
			// Toasts, dismissing the dialog and finishing must happen on the main thread, hence
			// runOnUiThread; finishing closes the signature screen.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Customerconfirm.this, "上传成功", Toast.LENGTH_LONG).show();
					dialog.dismiss();
					finish();
				}
			});
		} catch (final Exception e) {
			System.out.println("上传失败" + e.getMessage());
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Customerconfirm.this, "上传失败" + e.getMessage(), Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	/**
	 * Sends a GET and discards the response, with 20-second connect and read timeouts. Every
	 * exception is swallowed, so callers get no sign of failure. The call blocks, so it must not
	 * run on the main thread.
	 */
	public static void postpos(String Url){//get加载URL做与服务器交互用
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(Url);
			HttpConnectionParams.setConnectionTimeout(get.getParams(), 20000);
			HttpConnectionParams.setSoTimeout(get.getParams(), 20000);
			client.execute(get);
		} catch (Exception e) {
		}
	}
	
}
