/*
 * Each Call method overwrites its kind's last result; tests reset fields directly.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

/**
 * Stand-in for the uni SDK, the program that loads this channel: logs each init, login and pay
 * result and keeps the last one of each kind for the host to read.
 */
public class UniListenerManager {
	private static UniListenerManager instance;

	public String initResult;
	public int initCode;
	public String loginResult;
	public int loginCode;
	public String payResult;
	public int payCode;

	public static UniListenerManager getInstance() {
		if (instance == null) {
			instance = new UniListenerManager();
		}
		return instance;
	}

	public void CallInitResult(String result, int code) {
		UniSdkLog.i("UniListener", "init " + code + " " + result);
		initResult = result;
		initCode = code;
	}

	public void CallLoginResult(String result, int code) {
		UniSdkLog.i("UniListener", "login " + code + " " + result);
		loginResult = result;
		loginCode = code;
	}

	public void CallPayResult(String result, int code) {
		UniSdkLog.i("UniListener", "pay " + code + " " + result);
		payResult = result;
		payCode = code;
	}
}
