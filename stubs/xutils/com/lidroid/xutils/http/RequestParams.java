/*
 * Replacement for xUtils 2 (not served by any registry): the body of a POST, sent url-encoded, or
 * as multipart/form-data once a file is added.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private static final String BOUNDARY = "----RequestParamsBoundary";
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private boolean multipart;

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
		multipart = true;
	}

	public String getContentType() {
		return multipart ? "multipart/form-data; boundary=" + BOUNDARY
				: "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/**
	 * This stub writes the body straight to a stream, whereas xUtils 2 supplies it as an
	 * HttpEntity from getEntity() and also keeps headers and query-string parameters, which this
	 * class does not.
	 */
	public void writeBody(OutputStream out) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Object[] param : bodyParams) {
			String name = (String) param[0];
			if (!multipart) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
				continue;
			}
			String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"";
			if (param[1] instanceof File) {
				File file = (File) param[1];
				out.write((head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				out.write(Files.readAllBytes(file.toPath()));
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			} else {
				out.write((head + "\r\n\r\n" + param[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
		}
		out.write((multipart ? "--" + BOUNDARY + "--\r\n" : form.toString()).getBytes(StandardCharsets.UTF_8));
	}
}
