package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the 360 game SDK: the answer of one of its screens, as JSON text.
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
