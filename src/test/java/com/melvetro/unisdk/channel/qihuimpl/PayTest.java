/*
 * Covers pay for a logged-in user: the order fields on the pay screen, each error_code that the
 * screen can answer with, and the block on the next order that a verification failure sets. pay()
 * clears Matrix.intent first, so a null return means the order opened no screen.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private Activity activity;
	private final UniListenerManager results = UniListenerManager.getInstance();

	@Before
	public void setUp() throws Exception {
		// Both flags are static and outlive a test, so they are set true before each one; some
		// tests change them.
		QihooChannel.adultVerifyPassed = true;
		QihooChannel.realNameVerified = true;
		activity = ChannelTestSupport.start();
		// Every test starts logged in; payWithoutLoginOpensNoPayScreen undoes the login itself.
		ChannelTestSupport.login("token-pay");
	}

	/** Pays 6 for product gem60 at exchange rate 10; returns the pay screen opened, or null. */
	private Intent pay(String productId) {
		Matrix.intent = null;
		ChannelTestSupport.impl.pay(6, productId, "60 gems", "desc", "10", "钻石", null, "ext-1", 1, ChannelTestSupport.gameData());
		return Matrix.intent;
	}

	@Test
	public void paidOrderReachesThePayListener() {
		Intent screen = pay("gem60");
		assertEquals(1025, screen.getIntExtra("function_code", 0));
		// The order id starts with game id 7, a dash, the uni user id and another dash.
		assertTrue(screen.getStringExtra("app_order_id").startsWith("7-" + UniSdkManager.getInstance().getUniUid() + "-"));
		// The amount 6 reaches the screen as 600, a hundred times the value passed.
		assertEquals("600", screen.getStringExtra("amount"));
		assertEquals("gem60", screen.getStringExtra("product_id"));
		// The exchange rate string 10 arrives as an int extra.
		assertEquals(10, screen.getIntExtra("EXCHANGE_RATE", 0));
		assertEquals("1001", screen.getStringExtra("ROLE_ID"));
		assertEquals("3", screen.getStringExtra("SERVER_ID"));

		// error_code 0 is the paid answer.
		ChannelTestSupport.answer("{\"error_code\":0}");
		assertEquals("pay success", results.payResult);
		assertEquals(UniErrCode.COMMON_SUCCESS, results.payCode);
	}

	@Test
	public void failedPayReachesThePayListener() {
		pay("gem60");
		ChannelTestSupport.answer("{\"error_code\":1}");
		assertEquals("pay failed", results.payResult);
		assertEquals(UniErrCode.PAY_FAILED, results.payCode);
	}

	@Test
	public void cancelShowsAToastOnly() {
		pay("gem60");
		// error_code -1 is a cancel: a toast only, with no call to the pay listener.
		ChannelTestSupport.answer("{\"error_code\":-1}");
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertNull(results.payResult);
	}

	/** A verification error code shows its string and makes the next order show it instead of the pay screen. */
	private void assertVerificationFailureBlocksTheNextOrder(int code, int textId) {
		pay("gem60");
		ChannelTestSupport.answer("{\"error_code\":" + code + "}");
		String text = activity.getString(textId);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		// Reset so the next check sees only the toast that the blocked order showed.
		ShadowToast.reset();
		// The blocked order opens no screen.
		assertNull(pay("gem60"));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void realNameFailureBlocksTheNextOrder() {
		assertVerificationFailureBlocksTheNextOrder(4009911, R.string.text_toast_real_name_verify_failed);
	}

	@Test
	public void adultFailureBlocksTheNextOrder() {
		assertVerificationFailureBlocksTheNextOrder(4010201, R.string.text_toast_adult_verify_failed);
	}

	@Test
	public void payErrorShowsCodeAndMessageAndUnblocksOrders() {
		pay("gem60");
		// The flags are forced false to show that error_code -2 clears the block, since the next
		// order then opens a screen.
		QihooChannel.adultVerifyPassed = false;
		QihooChannel.realNameVerified = false;
		ChannelTestSupport.answer("{\"error_code\":-2,\"error_msg\":\"认证已更新\"}");
		// The toast puts the code in full-width parentheses after the fixed text, then the
		// error_msg.
		assertEquals("支付出错（-2）：认证已更新", ShadowToast.getTextOfLatestToast());
		assertNotNull(pay("gem60"));
	}

	@Test
	public void unreadablePayAnswerShowsPayFailed() {
		pay("gem60");
		// An answer that is not JSON gives the pay-failed toast.
		ChannelTestSupport.answer("not json");
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payWithoutLoginOpensNoPayScreen() {
		// a new login that brings no token clears the user
		ChannelTestSupport.impl.login(null);
		ChannelTestSupport.answer("{\"errno\":0,\"data\":{}}");
		assertNull(pay("gem60"));
		assertEquals("需要登录才能执行此操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedOrderFailsThePay() {
		// An empty product id gets the order refused before any screen opens: pay failed is
		// reported with no toast.
		assertNull(pay(""));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(UniErrCode.PAY_FAILED, results.payCode);
		assertEquals("pay failed", results.payResult);
	}
}
