/*
 * Builds the request address from the configured URL, with the token added as the access_token
 * query parameter by Uri.Builder, and runs it on an SdkHttpTask whose reply goes through
 * QihooUserInfoHttpCallback to the listener.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.net.Uri;

import com.melvetro.unisdk.data.PlatformConfig;

/**
 * Fetches the 360 user of an access token from the address that the platform config names under
 * user_info_url. The listener gets the parsed user, or null.
 */
public class QihooUserInfoTask {
	/**
	 * Static, so every instance shares it: doCancel on any instance cancels the latest request.
	 * The tests expect it to be null again once the listener has run.
	 */
	static SdkHttpTask sSdkHttpTask;

	public void doRequest(String accessToken, QihooUserInfoListener listener) {
		String url = Uri.parse(PlatformConfig.getInstance().getData("user_info_url", "")).buildUpon()
				.appendQueryParameter("access_token", accessToken).build().toString();
		sSdkHttpTask = new SdkHttpTask(new QihooUserInfoHttpCallback(this, listener));
		sSdkHttpTask.execute(url);
	}

	/**
	 * Returns false when no request is running.
	 */
	public boolean doCancel() {
		if (sSdkHttpTask == null) {
			return false;
		}
		// cancel(true) may interrupt a running request; it returns false when the task has already
		// finished.
		return sSdkHttpTask.cancel(true);
	}
}
