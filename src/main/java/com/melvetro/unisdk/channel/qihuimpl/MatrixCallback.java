/*
 * Receives codes that the Matrix SDK pushes once QihooChannel.setActivity has registered this
 * callback. Code 258 restarts login in the platform's configured orientation. Code 2091 marks the
 * channel initialized and reports init success to the platform listener. Other codes are ignored.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.content.Context;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

final class MatrixCallback implements CPCallBackMgr.MatrixCallBack {
	
	final QihooChannel owner;
	
	MatrixCallback(QihooChannel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void execute(Context context, int functionCode, String data) {
		if (functionCode == 258) {
            boolean landscape = UniSdkManager.getInstance().screenDirction == UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE;
			owner.startReLogin(landscape);
		} else if (functionCode == 2091) {
			owner.initialized = true;
			UniListenerManager.getInstance().CallInitResult("360 init success", UniErrCode.COMMON_SUCCESS);
		}
	}
}
