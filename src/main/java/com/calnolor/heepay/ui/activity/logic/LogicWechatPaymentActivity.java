/*
 * Shared payment logic. It holds the bill that PaymentHandler stores on success and launches the
 * Ipaynow plugin with that bill's pay data. It also packs the bill and the result codes into the
 * RESULT_CODE_PAY_OVER intent returned to the welcome screen.
 */
package com.calnolor.heepay.ui.activity.logic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.calnolor.heepay.model.BillInfo;
import com.calnolor.heepay.ui.base.BaseActivity;
import com.calnolor.heepay.ui.base.Constant;

public abstract class LogicWechatPaymentActivity extends BaseActivity {

	protected BillInfo billInfo;

	@SuppressLint("HandlerLeak")
	protected Handler handler = new PaymentHandler(this);

	protected void startIpaynowPay(String payData) {
		// When offline, only a toast is shown and the screen stays open with no result set.
		if (networkHelper.isNetworkConnected()) {
			IpaynowPlugin.setShowConfirmDialog(true);
			IpaynowPlugin.pay(this, payData);
		} else {
			toastUtil.showToast(this, "网络未连接...");
		}
	}

	/**
	 * billInfo must already be set, as PaymentHandler does on INIT_WECHAT_PAY_SUCCESS. The caller
	 * receives RESULT_CODE_PAY_OVER with these fields.
	 */
	protected void finishWithResult(String resultCode,
			String errorCode, String errorMessage) {
		// errorCode and errorMessage are null for codes 00 and 02; the keys are still written with
		// null values.
		Bundle bundle = new Bundle();
		bundle.putString("result_code", resultCode);
		bundle.putString("error_code", errorCode);
		bundle.putString("result_message", errorMessage);
		bundle.putInt("bill_status", billInfo.getBillStatus());
		bundle.putString("token_id", billInfo.getTokenId());
		bundle.putString("pay_amt", billInfo.getPayAmt());
		bundle.putString("total_amt", billInfo.getTotalAmt());
		bundle.putInt("pay_type", billInfo.getPayType());
		Intent intent = new Intent().putExtras(bundle);
		setResult(Constant.RESULT_CODE_PAY_OVER, intent);
		finishActivity();
	}
}
