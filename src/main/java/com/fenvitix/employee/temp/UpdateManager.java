/*
 * Fetches version JSON from the server and compares its versionCode with the installed one. When
 * the server's is newer, it asks the user, downloads the APK on a worker thread into the app's
 * external files directory, and hands the file to the installer. Results and download progress
 * reach the UI through mHandler, which posts to the main looper, so dialogs and the progress bar
 * are touched only on the main thread. showDownloadDialog sets mProgress and mDownloadDialog
 * before the download thread starts, and the posted runnables read them.
 */
package com.fenvitix.employee.temp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyvovik.R;
import com.fenvitix.employee.util.DataCallBack;
import com.fenvitix.employee.util.XUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：服务器上的版本比已安装的新时提示下载，下载完成后打开安装
 */
public class UpdateManager {
	private static final String VERSION_URL = "http://app.example/ajax10/version.ashx";
	private final Context mContext;
	/**
	 * Bound to the main looper so the download thread can post UI work whichever thread built this
	 * manager.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ProgressBar mProgress;
	private AlertDialog mDownloadDialog;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate() {
		// A null context means XUtils gives DataCallBack.failure no context, so a failed check
		// shows no toast.
		XUtils.getXUtil(null, VERSION_URL, new DataCallBack() {
			@Override
			public void success(String data) {
				JsonObject version = JsonParser.parseString(data).getAsJsonObject();
				// Expects a JSON object with versionCode, versionName and apkUrl. An update is
				// offered only when versionCode is strictly greater, so an equal code reports the
				// app as up to date.
				if (version.get("versionCode").getAsInt() > getVersionCode()) {
					showNoticeDialog(version.get("versionName").getAsString(), version.get("apkUrl").getAsString());
				} else {
					Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to 0 when the package is unknown, which makes any server versionCode
			// above 0 count as newer.
			return 0;
		}
	}

	private void showNoticeDialog(String versionName, final String apkUrl) {
		new AlertDialog.Builder(mContext).setTitle("软件更新").setMessage("发现新版本" + versionName + "，是否更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog(apkUrl);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void showDownloadDialog(final String apkUrl) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.update_progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.pb_update_progress);
		// The dialog can't be cancelled, so it stays up until one of the runnables posted below
		// dismisses it.
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle("正在更新").setView(view).setCancelable(false).show();
		// Every download writes to the same update.apk, replacing the previous one.
		final File apk = new File(mContext.getExternalFilesDir(null), "update.apk");
		new Thread() {
			@Override
			public void run() {
				try {
					download(apkUrl, apk);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mDownloadDialog.dismiss();
							installApk(apk);
						}
					});
				} catch (IOException e) {
					// On an IOException the dialog is dismissed and a toast is shown; nothing is
					// retried.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mDownloadDialog.dismiss();
							Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	private void download(String apkUrl, File apk) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
		// getContentLength returns -1 when the server sends no length, and progress then stays at
		// 0.
		final int length = connection.getContentLength();
		try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
			byte[] buffer = new byte[4096];
			int count = 0;
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				count += n;
				// Percentage of bytes received so far; for example, 2048 of 8192 bytes gives 2048
				// * 100 / 8192 = 25.
				final int progress = length > 0 ? count * 100 / length : 0;
				// One post per chunk read. Each runnable captures its own progress value, and
				// posts run in order, so the bar follows the growing byte count.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mProgress.setProgress(progress);
					}
				});
			}
		}
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed because mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
