/*
 * Drives the flow by hand: it waits for WelcomeActivity to start WechatPaymentActivity for result,
 * builds that screen from the same intent, answers the plugin request the pay screen makes, then
 * hands the pay screen's result code and intent back to WelcomeActivity. PayApi learns the server
 * address only from the heepay.url property, so it is set before any activity is built.
 */
package com.calnolor.heepay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.calnolor.heepay.stubs.PayServer;
import com.calnolor.heepay.ui.activity.WechatPaymentActivity;
import com.calnolor.heepay.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeSet;

/**
 * The merchant app's part, under Robolectric: starts WelcomeActivity for the order given by the
 * properties tid, aid and bn against the payment server stand-in (data file: property orders),
 * leaves the plugin's pay screen unpaid (respCode 02) and prints what the merchant receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPayment {

	@Test
	public void run() throws Exception {
		PayServer server = new PayServer(System.getProperty("orders", "stubs/orders.txt"));
		System.setProperty("heepay.url", server.url());
		// aid must parse as an int and is 0 when unset; tid and bn go in as null extras when their
		// properties are missing.
		Intent order = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
				.putExtra("tid", System.getProperty("tid"))
				.putExtra("aid", Integer.parseInt(System.getProperty("aid", "0")))
				.putExtra("bn", System.getProperty("bn"));
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, order).setup().get();
		IntentForResult payment = next(welcome);
		// Null when welcome finished, or the 30-second wait ran out, without starting the pay
		// screen; the printout then shows only what welcome set itself.
		if (payment != null) {
			WechatPaymentActivity pay = Robolectric.buildActivity(WechatPaymentActivity.class,
					payment.intent).setup().get();
			IntentForResult plugin = next(pay);
			if (plugin != null) {
				shadowOf(pay).receiveResult(plugin.intent, Activity.RESULT_OK,
						new Intent().putExtra("respCode", "02"));
			}
			// Delivering the pay screen's current result code and intent to welcome's
			// onActivityResult does what the framework would do when that screen returns.
			shadowOf(welcome).receiveResult(payment.intent, shadowOf(pay).getResultCode(),
					shadowOf(pay).getResultIntent());
		}
		System.out.println("result code: " + shadowOf(welcome).getResultCode());
		Intent result = shadowOf(welcome).getResultIntent();
		// With no result intent, an empty Bundle lets the loop print nothing instead of failing.
		Bundle extras = result == null ? new Bundle() : result.getExtras();
		for (String key : new TreeSet<String>(extras.keySet())) {
			System.out.println("  " + key + " = " + extras.get(key));
		}
		System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
		server.stop();
	}

	/** Runs the flow until the activity starts another for result or finishes. */
	private static IntentForResult next(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (shadowOf(activity).peekNextStartedActivityForResult() == null
				&& !activity.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			// Sleeping lets work on other threads progress; idling then runs whatever it posted to
			// the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Unlike the peek in the loop, get removes the entry, and it is null if nothing was
		// started.
		return shadowOf(activity).getNextStartedActivityForResult();
	}
}
