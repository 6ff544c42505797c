/*
 * Takes the login screen's result from QihooChannel.startLogin, stops after toasting an error
 * response, and otherwise stores the parsed access token and passes it to verifyLogin for server
 * checking.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class LoginCallback implements IDispatcherCallback {
	
	final QihooChannel owner;
	
	LoginCallback(QihooChannel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFinished(String data) {
		if (owner.handleErrorResponse(data)) {
            return;
        }
        owner.loginInProgress = false;
        // Clearing the old user means the order response refuses the pay screen until
        // onWebTaskFinish builds the new one.
        owner.mQihooUserInfo = null;
        owner.accessToken = QihooChannel.parseAccessToken(data);
        if (!TextUtils.isEmpty(owner.accessToken)) {
        	
            owner.verifyLogin();
        } else {
            Toast.makeText(owner.activity, "get access_token failed!", Toast.LENGTH_LONG).show();
        }
	}
}
