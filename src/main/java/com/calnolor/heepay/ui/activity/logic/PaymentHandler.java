/*
 * Main-thread handler for the payment screen's initialisation result. On failure it returns
 * RESULT_CODE_PAY_ERROR with status -2. On success it stores the bill, then checks that the native
 * library copied by the welcome screen exists. If it does, the Ipaynow payment starts; if not, the
 * same error result is returned.
 */
package com.calnolor.heepay.ui.activity.logic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calnolor.heepay.model.BillInfo;
import com.calnolor.heepay.ui.base.Constant;

import java.io.File;

class PaymentHandler extends Handler {

	final LogicWechatPaymentActivity activity;

	PaymentHandler(LogicWechatPaymentActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		// The caller receives RESULT_CODE_PAY_ERROR with status -2.
		case Constant.INIT_WECHAT_PAY_FAIL:
			activity.progressDialog.dismiss();
			// toString() needs a non-null obj; the sender puts the error text there.
			String errorMessage = message.obj.toString();
			activity.toastUtil.showToast(activity.getApplicationContext(),
					errorMessage);
			Bundle bundle = new Bundle();
			bundle.putString("token_id", Constant.TOKEN_ID);
			bundle.putInt("status", -2);
			Intent intent = new Intent().putExtras(bundle);
			activity.setResult(Constant.RESULT_CODE_PAY_ERROR, intent);
			activity.finishActivity();
			break;

		case Constant.INIT_WECHAT_PAY_SUCCESS:
			activity.progressDialog.dismiss();
			// The bill must be stored here because finishWithResult reads activity.billInfo when
			// the plugin later replies.
			activity.billInfo = (BillInfo) message.obj;
			activity.billInfo.setStatus(activity.billInfo.getBillStatus());

			// Same path that copyNativeLib writes, filesDir/CPU_TYPE/SO_FILE; for example,
			// filesDir/armeabi-v7a/ plus the library name on an armeabi-v7a device.
			File file = new File(activity.getFilesDir(), Constant.CPU_TYPE + File.separator + Constant.SO_FILE);
			if(file.exists()) {
				activity.startIpaynowPay(activity.billInfo.getPayData());
			} else {
				// A missing library, as when the asset copy failed, ends the screen with the same
				// error result as a failed init.
				activity.toastUtil.showToast(activity.getApplicationContext(), "数据加载失败,请重试!"); 
				Bundle bundle1 = new Bundle();
				bundle1.putString("token_id", Constant.TOKEN_ID);
				bundle1.putInt("status", -2);
				Intent intent1 = new Intent().putExtras(bundle1);
				activity.setResult(Constant.RESULT_CODE_PAY_ERROR, intent1);
				activity.finishActivity();
			}
			break;

		default:
			break;
		}
	}
}
