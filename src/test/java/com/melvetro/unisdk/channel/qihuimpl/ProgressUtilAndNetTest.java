/*
 * Checks ProgressUtil's three show overloads, setText and dismiss, and checks Utils.isNetAvailable
 * against Robolectric's network state.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressUtilAndNetTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void progressDialogShowsRetitlesAndDismisses() {
		// The overloads take string ids, string ids with a listener, or plain strings; each must
		// show a dialog that cannot be cancelled.
		ProgressDialog[] dialogs = {
				ProgressUtil.show(activity, R.string.text_toast_pay_failed, R.string.text_toast_pay_failed),
				ProgressUtil.show(activity, R.string.text_toast_pay_failed, R.string.text_toast_pay_failed, dialog -> { }),
				ProgressUtil.show(activity, "title", "message")};
		for (ProgressDialog dialog : dialogs) {
			assertTrue(dialog.isShowing());
			assertFalse(shadowOf(dialog).isCancelable());
		}
		// The id overload resolves the message from its string resource.
		assertEquals("支付失败", ((ShadowProgressDialog) shadowOf(dialogs[0])).getMessage());

		ProgressDialog dialog = dialogs[2];
		// A null argument leaves that part of the dialog unchanged.
		ProgressUtil.setText(dialog, "new title", null);
		ShadowProgressDialog shadow = (ShadowProgressDialog) shadowOf(dialog);
		assertEquals("new title", shadow.getTitle());
		assertEquals("message", shadow.getMessage());
		ProgressUtil.setText(dialog, null, "new message");
		assertEquals("new title", shadow.getTitle());
		assertEquals("new message", shadow.getMessage());

		ProgressUtil.dismiss(dialog);
		assertFalse(dialog.isShowing());
		// dismiss must accept null without throwing.
		ProgressUtil.dismiss(null);
	}

	@Test
	public void netIsAvailableOnlyWithAConnectedNetwork() {
		// Robolectric starts with a connected network.
		assertTrue(Utils.isNetAvailable(activity));
		for (NetworkInfo info : ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			// Every network is marked disconnected, so no connected one remains.
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		assertFalse(Utils.isNetAvailable(activity));
	}
}
