package com.melvetro.unisdk.utils;

import android.util.Log;

/**
 * Stand-in for the uni SDK, the program that loads this channel: its log, over android.util.Log.
 */
public class UniSdkLog {
	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
