/*
 * doInBackground reads the whole body on a worker thread, and AsyncTask then passes the result to
 * the listener on the main thread, so listener code may touch the UI.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request off the main thread. The reply body, or null when the request failed, goes to
 * onResponse; a cancelled task calls onCancelled instead.
 */
public class SdkHttpTask extends AsyncTask<String, Void, String> {
	private final SdkHttpListener listener;

	public SdkHttpTask(SdkHttpListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... urls) {
		HttpURLConnection connection = null;
		try {
			// Only urls[0] is used; any further URLs are ignored.
			connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			// For an HTTP error status of 400 or more, getInputStream throws an IOException, so
			// such replies give null, not the error body.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream; each chunk of up to 4096 bytes is appended
			// in order.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8, whatever charset the reply declares.
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.e("SdkHttpTask", "request failed: " + urls[0], e);
			return null;
		} finally {
			// Runs on success and failure alike, so the connection is never left open.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String response) {
		listener.onResponse(response);
	}

	@Override
	protected void onCancelled(String response) {
		// The result is dropped here, and onPostExecute is not called for a cancelled task, so the
		// listener gets no onResponse.
		listener.onCancelled();
	}
}
