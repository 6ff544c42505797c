/*
 * Takes the result of the re-login screen opened by startReLogin, stops after toasting an error
 * response, and otherwise passes the parsed token to verifyLogin. Unlike LoginCallback, it keeps
 * the current user.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class ReLoginCallback implements IDispatcherCallback {
	
	final QihooChannel owner;
	
	ReLoginCallback(QihooChannel owner) {
		this.owner = owner;
	}

	@Override
	public final void onFinished(String data) {
		if (owner.handleErrorResponse(data)) {
            return;
        }
        owner.accessToken = QihooChannel.parseAccessToken(data);
        if (!TextUtils.isEmpty(owner.accessToken)) {
        	
            owner.verifyLogin();
        } else {
            Toast.makeText(owner.activity, "get access_token failed!", Toast.LENGTH_LONG).show();
        }
	}
}
