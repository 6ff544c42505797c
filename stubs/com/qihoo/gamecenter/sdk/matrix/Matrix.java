package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

/**
 * Stand-in for the 360 game SDK (a sign-in and billing service that can't be had here). It starts
 * the ContainerActivity screen with the intent it is given and keeps that intent and its callback,
 * so whoever plays the 360 screen answers it with the JSON that screen gives. It reports its init
 * as done (2091) and keeps the MatrixCallBack, through which the real SDK sends 258 (switch
 * account). It never answers a payment by itself.
 */
public class Matrix {
	private static final String TAG = "Matrix";

	/** The application that initInApplication got. */
	public static Context context;
	/** The callback that setActivity got. */
	public static CPCallBackMgr.MatrixCallBack matrixCallBack;
	/** The last screen started, and the callback that its answer goes to. */
	public static Intent intent;
	public static IDispatcherCallback callback;
	/** The last stat map reported. */
	public static HashMap statMap;

	public static void initInApplication(Context application) {
		context = application;
		Log.i(TAG, "initInApplication " + application);
	}

	public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack cb, boolean debug) {
		matrixCallBack = cb;
		cb.execute(activity, 2091, "");
	}

	public static void execute(Activity activity, Intent screen, IDispatcherCallback cb) {
		invokeActivity(activity, screen, cb);
	}

	public static void invokeActivity(Activity activity, Intent screen, IDispatcherCallback cb) {
		intent = screen;
		callback = cb;
		Log.i(TAG, "screen " + screen.getIntExtra("function_code", 0));
		activity.startActivity(screen);
	}

	public static void statEventInfo(Activity activity, HashMap map) {
		statMap = map;
		Log.i(TAG, "statEventInfo " + map);
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart " + activity);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity);
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart " + activity);
	}

	public static void destroy(Activity activity) {
		Log.i(TAG, "destroy " + activity);
	}

	public static void onNewIntent(Activity activity, Intent newIntent) {
		Log.i(TAG, "onNewIntent " + activity + " " + newIntent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + activity + " " + requestCode + " " + resultCode + " " + data);
	}
}
