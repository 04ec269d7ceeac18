/*
 * Entry screen of the payment flow. On creation it reads the caller's token extras, initialises
 * payApi and copies the native library for this CPU. On each resume it checks the network and
 * starts the pay-type query. When the payment screen it launches ends with a pay-over or pay-error
 * result, it passes that data to its own caller as RESULT_CODE_WELCOME.
 */
package com.calnolor.heepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calnolor.heepay.ui.activity.logic.LogicWelcomeActivity;
import com.calnolor.heepay.ui.base.Constant;

public class WelcomeActivity extends LogicWelcomeActivity {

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
		readIntentExtras();
		payApi.init(this);
		// 加载底包so库
		loadNativeLibrary();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		// RESULT_CODE_PAY_OVER and RESULT_CODE_PAY_ERROR both reach the caller as RESULT_CODE_WELCOME
		// with the same data.
		case Constant.RESULT_CODE_PAY_OVER:
			setResult(Constant.RESULT_CODE_WELCOME, data);
			finishActivity();
			break;

		case Constant.RESULT_CODE_PAY_ERROR:
			setResult(Constant.RESULT_CODE_WELCOME, data);
			finishActivity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first.
		checkNetworkAndStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the last toast that toastUtil showed, so it does not outlive this screen.
		toastUtil.cancelToast();
	}
}
