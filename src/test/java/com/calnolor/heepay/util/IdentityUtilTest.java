/*
 * Checks IdentityUtil.resolveId by setting ANDROID_ID in Robolectric's secure settings while the
 * device id cannot be read.
 */
package com.calnolor.heepay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.provider.Settings;

import com.calnolor.heepay.exception.PayException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentityUtilTest {

	/** The device id needs READ_PHONE_STATE, which the manifest does not ask for. */
	@Test
	public void sourcesAreTriedInOrderAndFirstIdIsKept() {
		Context context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		// With no id from any source, resolveId throws PayException.
		assertThrows(PayException.class, () -> IdentityUtil.resolveId(context, true));

		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
		// With false it throws even though ANDROID_ID is set; with true it returns that id.
		assertThrows(PayException.class, () -> IdentityUtil.resolveId(context, false));
		assertEquals("a1", IdentityUtil.resolveId(context, true));

		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a2");
		// The first id found is kept: after the setting changes to a2, resolveId still returns a1.
		assertEquals("a1", IdentityUtil.resolveId(context, true));
	}
}
