/*
 * Covers init and the login flow: opening the login screen, answering it, checking the token on
 * the server, and the results that reach UniListenerManager and UniSdkManager. Each step completes
 * inside the call that starts it, so the results can be read right after answer.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Activity activity;
	private final UniListenerManager results = UniListenerManager.getInstance();
	private final QihooChannel channel = QihooChannel.getInstance();

	@Before
	public void setUp() throws Exception {
		// Reset so init takes its full path again rather than finding the channel already
		// initialised by an earlier test.
		channel.initialized = false;
		activity = ChannelTestSupport.start();
	}

	@Test
	public void initReportsSuccessWhen360IsReady() {
		assertTrue(channel.initialized);
		assertEquals("360 init success", results.initResult);
		assertEquals(UniErrCode.COMMON_SUCCESS, results.initCode);
	}

	@Test
	public void loginVerifiesTheTokenOnTheServer() throws Exception {
		ChannelTestSupport.impl.login(null);
		// getNextStartedActivity shows that the screen was really started on the activity, not
		// only recorded in Matrix.
		Intent screen = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(257, screen.getIntExtra("function_code", 0));

		// The result is read right after answer, so the whole server check finishes inside this
		// call.
		ChannelTestSupport.answer("{\"errno\":0,\"data\":{\"access_token\":\"token-a\"}}");
		assertEquals(UniErrCode.COMMON_SUCCESS, results.loginCode);
		JSONObject data = new JSONObject(results.loginResult);
		assertEquals(channel.mQihooUserInfo.getId(), data.getString("user_id"));
		// uni_user_id is the game id, an underscore and the user id, here 7_ followed by the id.
		assertEquals("7_" + data.getString("user_id"), data.getString("uni_user_id"));
		// The same id is kept in UniSdkManager for later calls such as pay.
		assertEquals(data.getString("uni_user_id"), UniSdkManager.getInstance().getUniUid());
	}

	@Test
	public void switchAccountVerifiesTheNewToken() throws Exception {
		ChannelTestSupport.login("token-a");
		String before = UniSdkManager.getInstance().getUniUid();
		QihooUserInfo first = channel.mQihooUserInfo;

		// Runs the channel's registered callback as a switch request with code 258; the old user
		// stays until the new screen is answered.
		Matrix.matrixCallBack.execute(activity, 258, "");
		assertEquals(258, Matrix.intent.getIntExtra("function_code", 0));
		assertSame(first, channel.mQihooUserInfo);
		ChannelTestSupport.answer("{\"errno\":0,\"data\":{\"access_token\":\"token-b\"}}");

		assertEquals(UniErrCode.COMMON_SUCCESS, results.loginCode);
		String after = UniSdkManager.getInstance().getUniUid();
		assertEquals(new JSONObject(results.loginResult).getString("uni_user_id"), after);
		// token-b gives a different user, so the uni id changes.
		assertNotEquals(before, after);
	}

	@Test
	public void loginErrorAnswerIsShownAndNotVerified() {
		ChannelTestSupport.impl.login(null);
		ChannelTestSupport.answer("{\"errno\":-1,\"error\":\"closed\"}");
		// A nonzero errno is shown raw in a toast, and no login result is sent.
		assertEquals("{\"errno\":-1,\"error\":\"closed\"}", ShadowToast.getTextOfLatestToast());
		assertNull(results.loginResult);
	}

	@Test
	public void loginWithoutTokenShowsAToast() {
		ChannelTestSupport.impl.login(null);
		ChannelTestSupport.answer("{\"errno\":0,\"data\":{}}");
		// errno 0 without access_token fails with its own toast text.
		assertEquals("get access_token failed!", ShadowToast.getTextOfLatestToast());
		assertNull(results.loginResult);
	}

	@Test
	public void tokenRefusedByTheServerFailsTheLogin() throws Exception {
		// Without a game id the server answers with ret 2, and the login fails.
		System.clearProperty("unisdk.game_id");
		ChannelTestSupport.login("token-a");
		assertEquals(UniErrCode.LOGIN_RESULT_FAILED, results.loginCode);
		assertEquals(2, new JSONObject(results.loginResult).getInt("ret"));
	}

	@Test
	public void unreadableVerificationAnswerFailsTheLogin() {
		// a request that fails hands on an empty body
		channel.onWebTaskFinish(UniSdkStaticContent.TASK_ID_LOGIN, "", 0);
		// The empty body is passed on unchanged as the login result.
		assertEquals("", results.loginResult);
		assertEquals(UniErrCode.LOGIN_RESULT_FAILED, results.loginCode);
	}
}
