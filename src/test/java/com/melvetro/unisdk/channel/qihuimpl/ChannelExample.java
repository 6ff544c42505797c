/*
 * A single Robolectric test that drives the singleton impl through ChannelTestSupport and prints
 * each result. It asserts nothing, so it fails only when a call throws.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.content.Intent;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the uni SDK's part once: init, login, enter game, pay, exit, printing what the channel
 * reported and what the 360 stand-in received. Run it with: mvn test -Dtest=ChannelExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
	private static void print(String what, Object value) {
		System.out.println("[example] " + what + ": " + value);
	}

	private static void printScreen() {
		// Matrix.intent holds the last screen the channel opened.
		Intent screen = Matrix.intent;
		// 0 is printed when the intent carries no function_code.
		print("360 screen opened", "function_code " + screen.getIntExtra("function_code", 0) + " " + screen.getExtras());
	}

	@Test
	public void run() throws Exception {
		Qihu360ToUniSdkImpl impl = ChannelTestSupport.impl;
		UniListenerManager results = UniListenerManager.getInstance();
		ChannelTestSupport.start();
		print("init result", results.initCode + " " + results.initResult);

		impl.login(null);
		printScreen();
		// An answer with errno 0 and a token starts the server check, and the login result is
		// ready as soon as answer returns.
		ChannelTestSupport.answer("{\"errno\":0,\"data\":{\"access_token\":\"example-token\"}}");
		print("login result", results.loginCode + " " + results.loginResult);

		impl.onEnterGameEvent(ChannelTestSupport.gameData());
		print("360 stat report", Matrix.statMap);

		// Same call as PayTest.pay apart from the ext string example-order, so the screen shows
		// amount 600.
		impl.pay(6, "gem60", "60 gems", "a bag of gems", "10", "gems", null, "example-order", 1, ChannelTestSupport.gameData());
		printScreen();
		// the 360 stand-in never pays: the example answers the pay screen as unpaid
		ChannelTestSupport.answer("{\"error_code\":1}");
		print("pay result", results.payCode + " " + results.payResult);

		impl.exit(ChannelTestSupport.gameData());
		printScreen();
		// which 0 is the answer that keeps the game, so the activity is not finished and no exit
		// guard is needed.
		ChannelTestSupport.answer("{\"which\":0}");
		print("after answering stay", "game still running");
	}
}
