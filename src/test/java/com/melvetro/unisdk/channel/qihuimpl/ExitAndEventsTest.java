/*
 * Checks exit, the role events and the activity lifecycle against what Matrix records: its
 * statMap, its last intent and its log lines under the tag Matrix. setUp calls
 * ChannelTestSupport.start, so each test begins with a fresh activity and cleared results.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melvetro.unisdk.data.UniGameData;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.math.BigInteger;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExitAndEventsTest {
	private final Qihu360ToUniSdkImpl impl = ChannelTestSupport.impl;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = ChannelTestSupport.start();
	}

	/** Answers the quit screen while System.exit is refused, so the test JVM stays. */
	@SuppressWarnings("removal")
	private void answerQuitScreen(String json) {
		// The previous manager is kept and restored in finally, so later tests run with it again.
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so the manager refuses only System.exit, which would
		// otherwise end the JVM that runs the tests.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit refused in a test");
			}
		});
		try {
			ChannelTestSupport.answer(json);
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void exitReportsAndOpensTheQuitScreen() {
		// Cleared so the assert proves that exit itself made the report.
		Matrix.statMap = null;
		impl.exit(ChannelTestSupport.gameData());
		assertEquals("1001", Matrix.statMap.get("roleid").toString());
		assertEquals(2050, Matrix.intent.getIntExtra("function_code", 0));
	}

	@Test
	public void quitScreenAnswerKeepsOrEndsTheGame() {
		impl.exit(ChannelTestSupport.gameData());
		// which 0 keeps the game running; a reply with label quit finishes the activity.
		answerQuitScreen("{\"which\":0}");
		assertFalse(activity.isFinishing());
		// The stay answer is checked first, because a finished activity could not show that it was
		// kept.
		answerQuitScreen("{\"label\":\"quit\"}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eventsReportTheStatMap() {
		UniGameData data = ChannelTestSupport.gameData();
		// The five events share one set of checks; onOpenMainPage behaves differently and is
		// tested after the loop.
		List<Runnable> events = Arrays.asList(() -> impl.onCreatRoleEvent(data), () -> impl.onEnterGameEvent(data),
				() -> impl.onLevelUpEvent(data), () -> impl.onExitGame(data), () -> impl.logout(data));
		for (Runnable event : events) {
			Matrix.statMap = null;
			// Cleared so that no event can report from data stored by the previous one.
			QihooChannel.getInstance().gameData = null;
			event.run();
			HashMap map = Matrix.statMap;
			assertEquals("enterServer", map.get("type"));
			// Values are converted: the role id to a BigInteger, level, zone and power to Integers
			// (zoneid comes from SERVER_ID 3), while the names stay strings.
			assertEquals(BigInteger.valueOf(1001), map.get("roleid"));
			assertEquals(12, map.get("rolelevel"));
			assertEquals(3, map.get("zoneid"));
			assertEquals(900, map.get("power"));
			assertEquals("hero", map.get("rolename"));
			assertEquals("guild", map.get("partyname"));
		}

		Matrix.statMap = null;
		impl.onOpenMainPage(data);
		// onOpenMainPage only stores the data and sends no report.
		assertEquals(data, QihooChannel.getInstance().gameData);
		assertNull(Matrix.statMap);
	}

	@Test
	public void roleIdBeyondALongLeavesOnlyTheType() {
		// Twenty nines exceed Long.MAX_VALUE (about 9.2e18); the test expects only type to
		// survive, with every other field dropped from the map.
		impl.onEnterGameEvent(ChannelTestSupport.gameData().setData(UniGameData.ROLE_ID, "99999999999999999999"));
		assertEquals(1, Matrix.statMap.size());
		assertEquals("enterServer", Matrix.statMap.get("type"));
	}

	@Test
	public void lifecycleReachesThe360Sdk() {
		Intent intent = new Intent("com.example.GAME");
		impl.onStartGame(activity);
		impl.onResumeGame(activity);
		impl.onPauseGame(activity);
		impl.onStopGame(activity);
		impl.onRestartGame(activity);
		impl.onDestroy(activity);
		impl.onNewIntent(activity, intent);
		// The request code 5 and RESULT_OK are passed through, and the trailing null goes in as
		// the last argument.
		impl.onActivityResult(activity, 5, Activity.RESULT_OK, intent, null);

		List<String> got = new ArrayList<String>();
		// Each lifecycle call is logged under the tag Matrix as the method name, the activity and
		// any arguments, joined by spaces.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Matrix")) {
			got.add(item.msg);
		}
		// onDestroy reaches Matrix as destroy, not onDestroy.
		for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "destroy"}) {
			assertTrue(call, got.contains(call + " " + activity));
		}
		assertTrue(got.contains("onNewIntent " + activity + " " + intent));
		assertTrue(got.contains("onActivityResult " + activity + " 5 " + Activity.RESULT_OK + " " + intent));
	}
}
