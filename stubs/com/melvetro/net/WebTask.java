/*
 * The request runs on the calling thread, so the listener is called before execute returns.
 */
package com.melvetro.net;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the uni SDK, the program that loads this channel: sends its parts as a form POST
 * and hands the reply body and its length to the listener, with the task id. A request that fails
 * hands on an empty body.
 */
public class WebTask {
	private final WebTaskListener listener;
	private final int taskId;
	private final StringBuilder form = new StringBuilder();

	public WebTask(Context context, WebTaskListener listener, int taskId) {
		this.listener = listener;
		this.taskId = taskId;
	}

	public void addPart(Map<String, String> params) throws UnsupportedEncodingException {
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
			form.append(param.getValue() == null ? "" : URLEncoder.encode(param.getValue(), "UTF-8"));
		}
	}

	public void execute(String url) {
		String body = "";
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream()) {
				body = new String(in.readAllBytes(), "UTF-8");
			}
		} catch (IOException e) {
			Log.e("WebTask", "request to " + url + " failed", e);
		}
		listener.onWebTaskFinish(taskId, body, body.length());
	}
}
