/*
 * Runs the payment step: on creation it calls submitAsync with the inherited handler, whose
 * success path starts the Ipaynow plugin. The plugin's reply reaches onActivityResult, where
 * respCode is turned into a result for the screen that launched this one.
 */
package com.calnolor.heepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.calnolor.heepay.ui.activity.logic.LogicWechatPaymentActivity;
import com.calnolor.heepay.util.NetworkHelper;

public class WechatPaymentActivity extends LogicWechatPaymentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initViews();
		initLogic();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initLogic() {
		// networkHelper must be set before submitAsync, because startIpaynowPay reads it once the
		// handler reports success.
		networkHelper = new NetworkHelper(this);
		submitAsync(handler);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle extras = data.getExtras();
			String respCode = extras.getString("respCode");
			String errCode = extras.getString("errorCode");
			String respMsg = extras.getString("respMsg");

			// Codes 00 and 02 always finish the screen. Codes 01 and 03 finish only when respMsg
			// is non-empty; otherwise the screen stays open.
			if (respCode.equals("00")) {
				finishWithResult("00", null, null);
			}

			if (respCode.equals("01")) {
				if (!TextUtils.isEmpty(respMsg)) {
					finishWithResult("01", errCode, respMsg);
				}
			}

			if (respCode.equals("02")) {
				// The status becomes -2 before finishWithResult builds its bundle from billInfo.
				billInfo.setStatus(-2);
				finishWithResult("02", null, null);
			}

			if (respCode.equals("03")) {
				if (!TextUtils.isEmpty(respMsg)) {
					finishWithResult("03", errCode, respMsg);
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Not calling super skips the Activity's default key handling, such as Back.
		return false;
	}
}
