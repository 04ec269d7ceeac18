/*
 * Stand-in for the Ipaynow payment plugin, which can't be had here: only the members the library
 * calls. pay starts the plugin's pay screen for result with the pay data; whoever answers that
 * screen returns extras respCode, errorCode and respMsg to the activity's onActivityResult. The
 * stand-in never answers by itself, so nothing is paid unless a test's own call says so.
 */
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.content.Intent;

public class IpaynowPlugin {

	public static final String ACTION_PAY = "com.ipaynow.plugin.PAY";

	public static final int REQUEST_CODE_PAY = 0x4e6f;

	private static boolean showConfirmDialog;

	public static void setShowConfirmDialog(boolean show) {
		showConfirmDialog = show;
	}

	public static void pay(Activity activity, String payData) {
		Intent intent = new Intent(ACTION_PAY).putExtra("payData", payData)
				.putExtra("showConfirmDialog", showConfirmDialog);
		activity.startActivityForResult(intent, REQUEST_CODE_PAY);
	}
}
