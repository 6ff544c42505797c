/*
 * Runs QihooUserInfoTask against the local server, pumping the main looper by hand so the result
 * reaches the listener, and checks QihooUserInfo.parseJson directly on both accepted JSON shapes
 * and on refused ones.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvetro.unisdk.server.UniSdkServerStandIn;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class QihooUserInfoTaskTest {
	private final List<QihooUserInfo> got = new ArrayList<QihooUserInfo>();

	@Before
	public void setUp() throws Exception {
		UniSdkServerStandIn.start();
		// PlatformConfig reads user_info_url from this property, so the task calls the local
		// server's user info path.
		System.setProperty("unisdk.user_info_url", UniSdkStaticContent.SERVER + UniSdkServerStandIn.USER_INFO_PATH);
	}

	/** Runs the main looper until the listener has been called. */
	private QihooUserInfo awaitUser() throws InterruptedException {
		// Polls up to 500 times, 10 ms apart, for about 5 seconds; idling the main looper delivers
		// the result that the worker thread posted.
		for (int i = 0; i < 500 && got.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, got.size());
		// The shared task field must be cleared once the listener has run.
		assertNull(QihooUserInfoTask.sSdkHttpTask);
		return got.get(0);
	}

	@Test
	public void userOfATokenReachesTheListener() throws Exception {
		// got::add serves as the listener, so each call adds one entry.
		new QihooUserInfoTask().doRequest("token-u", got::add);
		QihooUserInfo user = awaitUser();
		assertTrue(user.isValid());
		// The server names each user player plus its id and gives it an avatar path under
		// /avatar/.
		assertEquals("player" + user.getId(), user.getName());
		assertTrue(user.getAvatar().endsWith("/avatar/" + user.getId() + ".png"));
	}

	@Test
	public void cancelledRequestGivesNull() throws Exception {
		// The request is held back, so the cancel always comes before the reply
		ShadowPausedAsyncTask.overrideExecutor(request -> { });
		QihooUserInfoTask task = new QihooUserInfoTask();
		task.doRequest("token-u", got::add);
		// true, because the held task has not finished.
		assertTrue(task.doCancel());
		// A cancelled request reaches the listener as null.
		assertNull(awaitUser());
	}

	@Test
	public void parseJsonReadsEnvelopeOrBareUser() {
		// A status ok envelope is unwrapped to its data object; sex, area and nick are read when
		// present.
		QihooUserInfo user = QihooUserInfo.parseJson("{\"status\":\"ok\",\"data\":{\"id\":\"9\",\"name\":\"n\",\"avatar\":\"a\",\"sex\":\"f\",\"area\":\"x\",\"nick\":\"k\"}}");
		assertEquals("9", user.getId());
		assertEquals("f", user.getSex());
		assertEquals("x", user.getArea());
		assertEquals("k", user.getNick());

		// A bare object with id, name and avatar is read as the user itself; missing optional
		// fields are null.
		user = QihooUserInfo.parseJson("{\"id\":\"9\",\"name\":\"n\",\"avatar\":\"a\"}");
		assertEquals("n", user.getName());
		assertNull(user.getSex());
	}

	@Test
	public void parseJsonRefusesMissingFieldOrNonOkStatus() {
		// A missing avatar or a status other than ok gives null.
		assertNull(QihooUserInfo.parseJson("{\"status\":\"ok\",\"data\":{\"id\":\"9\",\"name\":\"n\"}}"));
		assertNull(QihooUserInfo.parseJson("{\"status\":\"error\",\"data\":{\"id\":\"9\",\"name\":\"n\",\"avatar\":\"a\"}}"));
	}
}
