/*
 * Robolectric tests of the payment flow across WelcomeActivity and WechatPaymentActivity, each
 * test against its own PayServer on a free loopback port. Helpers start an activity with an order
 * intent, await its next step by polling and idling the main looper, and pass intents and results
 * between the screens with receiveResult, because nothing returns them on its own here. The
 * activities record order data in Constant's static fields, which outlive a single test, so tests
 * read them to check results and some overwrite them to steer the next screen.
 */
package com.calnolor.heepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calnolor.heepay.model.PayTypeInfo;
import com.calnolor.heepay.stubs.PayServer;
import com.calnolor.heepay.ui.base.Constant;
import com.calnolor.heepay.util.ThreadPoolHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

	private PayServer server;

	@Before
	public void startServer() throws Exception {
		server = new PayServer("stubs/orders.txt");
		// Set before any activity is built, so PayApi.init picks up this test's port rather than
		// an earlier one.
		System.setProperty("heepay.url", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void startReadsExtrasAndCopiesNativeLibrary() {
		// Only onCreate runs, and the assertions expect it alone to copy the three extras into
		// Constant and the native library into a folder named after the CPU ABI.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
				order("T1001", "B20260801001")).create().get();
		assertEquals("T1001", Constant.TOKEN_ID);
		assertEquals(1664502, Constant.AGENT_ID);
		assertEquals("B20260801001", Constant.AGENT_BILL_ID);
		assertTrue(new File(welcome.getFilesDir(), Build.CPU_ABI + "/libplugin_phone.so").exists());
	}

	@Test
	public void payTypesAreStoredAndSupportedOrderOpensPayment() throws Exception {
		IntentForResult started = openPayment(start("T1001", "B20260801001"));
		List<String> codes = new ArrayList<String>();
		for (PayTypeInfo item : Constant.PAYTYPE_LIST) {
			codes.add(item.getCode());
		}
		assertEquals(Arrays.asList("30", "31"), codes);
		assertEquals(WechatPaymentActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(16386, started.requestCode);
		assertEquals(30, Constant.WECHAT_CODE);
		assertEquals("测试商品", Constant.TRADE_NAME);
		assertEquals("0.01", Constant.TOTAL_AMOUNT);
		openPayment(start("T1004", "B20260801004"));
	}

	@Test
	public void refusedOrFailedStartEndsIn28689() throws Exception {
		// An order the server doesn't know must show the server's refusal message and end with
		// 28689, status -2 and the current token id.
		assertError(start("T9999", "B20260801001"), 28689, "订单不存在!");
		// Here the toast is not a message the server sends, yet the result is the same 28689.
		assertError(start("T1003", "B20260801003"), 28689, "未开通微信支付!");
		// With the server gone the request itself fails; welcome must still finish with 28689.
		server.stop();
		WelcomeActivity welcome = start("T1001", "B20260801001");
		await(welcome::isFinishing);
		assertEquals(28689, shadowOf(welcome).getResultCode());
	}

	@Test
	public void billGoesToPluginAndPaidAnswerReachesMerchant() throws Exception {
		WelcomeActivity welcome = start("T1001", "B20260801001");
		IntentForResult started = openPayment(welcome);
		WechatPaymentActivity payment = pay(started);
		IntentForResult plugin = awaitStarted(payment);
		// The pay data from init_wechat_pay must reach the plugin intent unchanged as its payData
		// extra.
		assertEquals("agent_id=1664502&agent_bill_id=B20260801001&trade_name=测试商品&total_amt=0.01&pay_type=30",
				plugin.intent.getStringExtra("payData"));
		// A 00 answer must reach the merchant with bill status 0 and the bill's token, amounts and
		// pay type.
		Bundle result = answer(welcome, started, payment, plugin, "00", null);
		assertEquals("00", result.getString("result_code"));
		assertEquals(0, result.getInt("bill_status"));
		assertEquals("T1001", result.getString("token_id"));
		assertEquals("0.01", result.getString("pay_amt"));
		assertEquals("0.01", result.getString("total_amt"));
		assertEquals(30, result.getInt("pay_type"));
	}

	@Test
	public void cancelledAnswerGivesBillStatusMinusTwoAndFailureWithoutMessageWaits() throws Exception {
		WelcomeActivity welcome = start("T1002", "B20260801002");
		IntentForResult started = openPayment(welcome);
		WechatPaymentActivity payment = pay(started);
		IntentForResult plugin = awaitStarted(payment);
		// A 01 answer with an error code but no respMsg must leave the pay screen open, waiting
		// for another answer.
		shadowOf(payment).receiveResult(plugin.intent, Activity.RESULT_OK,
				new Intent().putExtra("respCode", "01").putExtra("errorCode", "E1"));
		assertFalse(payment.isFinishing());
		// The later 02 answer with a message does finish it, and the merchant sees bill status -2
		// instead of 0.
		Bundle result = answer(welcome, started, payment, plugin, "02", "用户取消");
		assertEquals("02", result.getString("result_code"));
		assertEquals(-2, result.getInt("bill_status"));
		assertEquals("12.50", result.getString("total_amt"));
	}

	@Test
	public void refusedBillOrMissingLibraryEndsIn28690() throws Exception {
		WelcomeActivity welcome = start("T1001", "B20260801001");
		IntentForResult started = openPayment(welcome);
		// Changing the shared token before the pay screen starts gives the server an order it
		// doesn't know, so the test expects its refusal and 28690; the token is restored for the
		// next part.
		Constant.TOKEN_ID = "T9999";
		assertError(pay(started), 28690, "订单不存在!");
		Constant.TOKEN_ID = "T1001";
		// Without the library welcome copied, the next pay screen must fail with 28690 and a toast
		// the server never sends.
		new File(welcome.getFilesDir(), Constant.CPU_TYPE + "/libplugin_phone.so").delete();
		WechatPaymentActivity payment = pay(started);
		assertError(payment, 28690, "数据加载失败,请重试!");
		// Welcome must turn the pay screen's 28690 into 28673 for the merchant, keeping the token
		// id.
		shadowOf(welcome).receiveResult(started.intent, 28690, shadowOf(payment).getResultIntent());
		assertEquals(28673, shadowOf(welcome).getResultCode());
		assertEquals("T1001", shadowOf(welcome).getResultIntent().getStringExtra("token_id"));
	}

	@Test
	public void noNetworkStopsWelcomeAndPlugin() throws Exception {
		IntentForResult started = openPayment(start("T1001", "B20260801001"));
		Context context = RuntimeEnvironment.getApplication();
		// With the default network inactive, the pay screen only shows a toast, and a welcome
		// started afterwards finishes during setup with its own toast.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		WechatPaymentActivity payment = pay(started);
		await(() -> "网络未连接...".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(payment).peekNextStartedActivityForResult());
		assertFalse(payment.isFinishing());
		WelcomeActivity welcome = start("T1001", "B20260801001");
		assertTrue(welcome.isFinishing());
		assertEquals("网络未连接，请检查网络设置...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void billArrivingAfterCancelIsNotDelivered() throws Exception {
		IntentForResult started = openPayment(start("T1001", "B20260801001"));
		// Five tasks that block until release occupy the pool; busy.await returns only once all
		// five run at the same time, so the pool must run at least five at once.
		CountDownLatch busy = new CountDownLatch(5);
		CountDownLatch release = new CountDownLatch(1);
		for (int i = 0; i < 5; i++) {
			ThreadPoolHelper.execute(() -> {
				busy.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			});
		}
		busy.await();
		// The test expects this screen's server request to wait behind the blocked tasks, so the
		// dialog is cancelled before the bill can arrive.
		WechatPaymentActivity payment = pay(started);
		payment.progressDialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		release.countDown();
		// About one second of polling gives the delayed bill time to arrive; the asserts then
		// require it to be dropped, neither starting the plugin nor finishing.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(shadowOf(payment).peekNextStartedActivityForResult());
		assertFalse(payment.isFinishing());
	}

	@Test
	public void touchHidesSoftKeyboard() {
		// Only created, so an EditText can replace the content before start and visible show the
		// window.
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class,
				order("T1001", "B20260801001")).create();
		WelcomeActivity welcome = controller.get();
		EditText editText = new EditText(welcome);
		welcome.setContentView(editText);
		controller.start().visible();
		shadowOf(welcome).setCurrentFocus(editText);
		InputMethodManager manager = (InputMethodManager) welcome.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, 0);
		assertTrue(shadowOf(manager).isSoftInputVisible());
		welcome.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(shadowOf(manager).isSoftInputVisible());
	}

	@Test
	public void destroyCancelsToast() throws Exception {
		WelcomeActivity welcome = start("T9999", "B20260801001");
		await(welcome::isFinishing);
		assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
		welcome.onDestroy();
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
	}

	@Test
	public void payTypeCodesMatchExactlyInListOrder() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
		// Set directly, since the activity is never created; the empty code checks that an empty
		// entry never matches.
		Constant.PAYTYPE_LIST = Arrays.asList(new PayTypeInfo(""), new PayTypeInfo("30"), new PayTypeInfo("31"));
		// Matching walks the argument's comma list: 3,30,31 gives 30 because 3 equals no code,
		// 31,30 gives 31 so the argument's order wins, 3, 30 gives -99 since the space isn't
		// trimmed, and an empty list gives -99 although an empty code is listed.
		assertEquals(30, welcome.resolvePayTypeCode("3,30,31"));
		assertEquals(31, welcome.resolvePayTypeCode("31,30"));
		assertEquals(-99, welcome.resolvePayTypeCode("3, 30"));
		assertEquals(-99, welcome.resolvePayTypeCode(""));
		assertFalse(welcome.isPayTypeSupported("30,31"));
		assertFalse(welcome.isPayTypeSupported(""));
	}

	private static Intent order(String tid, String bn) {
		return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
				.putExtra("tid", tid).putExtra("aid", 1664502).putExtra("bn", bn);
	}

	private static WelcomeActivity start(String tid, String bn) {
		return Robolectric.buildActivity(WelcomeActivity.class, order(tid, bn)).setup().get();
	}

	private static WechatPaymentActivity pay(IntentForResult started) {
		return Robolectric.buildActivity(WechatPaymentActivity.class, started.intent).setup().get();
	}

	private static IntentForResult openPayment(WelcomeActivity welcome) throws InterruptedException {
		IntentForResult started = awaitStarted(welcome);
		assertFalse(welcome.isFinishing());
		return started;
	}

	private static IntentForResult awaitStarted(Activity activity) throws InterruptedException {
		// Returns null when the activity finished without starting anything; get also removes the
		// entry so a later peek sees the next one.
		await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null || activity.isFinishing());
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Answers the plugin's pay screen and returns what the merchant receives from welcome. */
	private static Bundle answer(WelcomeActivity welcome, IntentForResult started,
			WechatPaymentActivity payment, IntentForResult plugin, String respCode, String respMsg) {
		shadowOf(payment).receiveResult(plugin.intent, Activity.RESULT_OK,
				new Intent().putExtra("respCode", respCode).putExtra("respMsg", respMsg));
		// The pay screen must finish with 28675 after a plugin answer, and welcome must turn that
		// into 28673 for the merchant.
		assertEquals(28675, shadowOf(payment).getResultCode());
		shadowOf(welcome).receiveResult(started.intent, 28675, shadowOf(payment).getResultIntent());
		assertEquals(28673, shadowOf(welcome).getResultCode());
		return shadowOf(welcome).getResultIntent().getExtras();
	}

	private static void assertError(Activity activity, int resultCode, String toast) throws InterruptedException {
		await(activity::isFinishing);
		assertEquals(resultCode, shadowOf(activity).getResultCode());
		// The error intent must carry the token id Constant holds at that moment and status -2.
		assertEquals(Constant.TOKEN_ID, shadowOf(activity).getResultIntent().getStringExtra("token_id"));
		assertEquals(-2, shadowOf(activity).getResultIntent().getIntExtra("status", 0));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
