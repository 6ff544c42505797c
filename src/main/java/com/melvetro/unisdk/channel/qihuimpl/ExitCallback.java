/*
 * Decides from the exit screen's result, sent by QihooChannel.openExitScreen, whether the game
 * keeps running or the process ends.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.os.Process;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

final class ExitCallback implements IDispatcherCallback {
	final QihooChannel owner;
	
	ExitCallback(QihooChannel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFinished(String data) {
		try {
			JSONObject json = new JSONObject(data);
			// A missing "which" reads as -1, so like any value other than 0 or 1 it finishes the
			// activity and kills the process; unparsable data is only printed.
			int which = json.optInt("which", -1);
			switch (which) {
			case 0:
			case 1:
				break;

			default:
				owner.activity.finish();
				Process.killProcess(Process.myPid());
				System.exit(0);
				break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
