/*
 * Sends each request on a new thread through HttpURLConnection, then posts the outcome to the main
 * looper. There it calls success with the body for a 2xx response and failure otherwise. getXUtil
 * and postXUtil differ only in whether params is null, which decides the HTTP method.
 */
package com.fenvitix.employee.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：在后台线程发送，结果回到主线程交给DataCallBack
 */
public class XUtils {

	public static void getXUtil(Context context, String url, DataCallBack callBack) {
		send(context, url, null, callBack);
	}

	public static void postXUtil(Context context, String url, RequestParams params, DataCallBack callBack) {
		send(context, url, params, callBack);
	}

	private static void send(final Context context, final String url, final RequestParams params,
			final DataCallBack callBack) {
		// Created on the calling thread but bound to the main looper, so callbacks always run on
		// the main thread.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String text;
				HttpException error = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(20000);
					// With params the request becomes a POST whose body and content type come from
					// params; without them it stays a GET.
					if (params != null) {
						connection.setDoOutput(true);
						connection.setRequestMethod("POST");
						connection.setRequestProperty("Content-Type", params.getContentType());
						try (OutputStream out = connection.getOutputStream()) {
							params.writeBody(out);
						}
					}
					int status = connection.getResponseCode();
					// Codes of 400 and above carry their body on the error stream. Its text is
					// passed on as the failure message, so a 404 page body becomes the toast text.
					text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
					// Only 2xx counts as success, so a 3xx that gets here is read from the input
					// stream but still reported as a failure.
					if (status / 100 != 2) {
						error = new HttpException(status, text);
					}
				} catch (IOException e) {
					error = new HttpException(e);
					// String.valueOf turns a null exception message into "null" instead of passing
					// null on.
					text = String.valueOf(e.getMessage());
				}
				// Final copies are needed because the anonymous runnable can capture only final
				// locals, and text and error are assigned in more than one place.
				final String answer = text;
				final HttpException failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callBack.success(answer);
						} else {
							callBack.failure(context, failure, answer);
						}
					}
				});
			}
		}.start();
	}

	private static String read(InputStream in) throws IOException {
		// getErrorStream returns null when there is no error body, which gives an empty message.
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// The body is always decoded as UTF-8, whatever charset the response declares.
		return bytes.toString("UTF-8");
	}
}
