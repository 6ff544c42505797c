/*
 * Every test class uses the one singleton impl and the static singletons behind it, so start must
 * run before each test to clear what an earlier test left behind.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.app.Activity;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.server.UniSdkServerStandIn;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.robolectric.Robolectric;

/**
 * Plays the uni SDK's part for the tests: the server stand-in, a game activity, and the answers of
 * the 360 screens.
 */
final class ChannelTestSupport {
	static final Qihu360ToUniSdkImpl impl = Qihu360ToUniSdkImpl.getInstance();

	/** Starts the server stand-in and a fresh activity, forgets earlier results and inits. */
	static Activity start() throws Exception {
		// Game id 7 is the prefix that the tests expect in uni user ids (7_) and order ids (7-);
		// LoginTest clears it to make the server refuse the token.
		System.setProperty("unisdk.game_id", "7");
		UniSdkServerStandIn.start();
		UniListenerManager results = UniListenerManager.getInstance();
		// Cleared so that a test expecting no result does not see one left by an earlier test.
		results.initResult = results.loginResult = results.payResult = null;
		QihooChannel.getInstance().mQihooUserInfo = null;
		// setup() takes the activity through create, start and resume before init receives it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		impl.init(activity);
		return activity;
	}

	/** Logs in through the 360 login screen, answered with the token. */
	static void login(String token) {
		impl.login(null);
		answer("{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}");
	}

	static void answer(String json) {
		// Works only after a call has opened a screen and set Matrix.callback.
		Matrix.callback.onFinished(json);
	}

	static UniGameData gameData() {
		// Role 1001 at level 12 on server 3, plus the extra keys that the stat reports read.
		return new UniGameData().setData(UniGameData.ROLE_ID, "1001").setData(UniGameData.ROLE_NAME, "hero")
				.setData(UniGameData.ROLE_LEVEL, "12").setData(UniGameData.SERVER_ID, "3").setData(UniGameData.SERVER_NAME, "s3")
				.setData("type", "enterServer").setData("vip", "2").setData("power", "900").setData("partyid", "5")
				.setData("partyroleid", "1").setData("partyname", "guild");
	}
}
