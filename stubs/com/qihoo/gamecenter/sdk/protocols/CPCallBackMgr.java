package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

/**
 * Stand-in for the 360 game SDK: holds the callback through which the SDK tells the game of its
 * own events (2091 init done, 258 switch account).
 */
public class CPCallBackMgr {
	public interface MatrixCallBack {
		void execute(Context context, int functionCode, String data);
	}
}
