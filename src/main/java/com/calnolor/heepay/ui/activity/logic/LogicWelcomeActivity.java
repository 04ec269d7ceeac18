/*
 * Welcome-screen logic that starts a payment. It copies caller extras into Constant, checks the
 * network and runs PayQueryTask on the pool; WelcomeHandler then fills Constant.PAYTYPE_LIST and
 * uses resolvePayTypeCode to choose the first supported code. It also copies the native plugin
 * library matching Build.CPU_ABI into the files directory and records that ABI in
 * Constant.CPU_TYPE, which PaymentHandler uses to find the file. Failures end the screen through
 * finishWithError.
 */
package com.calnolor.heepay.ui.activity.logic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.calnolor.heepay.model.PayTypeInfo;
import com.calnolor.heepay.ui.base.BaseActivity;
import com.calnolor.heepay.ui.base.Constant;
import com.calnolor.heepay.util.FileUtil;
import com.calnolor.heepay.util.NetworkHelper;
import com.calnolor.heepay.util.ThreadPoolHelper;

public abstract class LogicWelcomeActivity extends BaseActivity {

	@SuppressLint("HandlerLeak")
	protected Handler handler = new WelcomeHandler(this);

	protected void checkNetworkAndStart() {
		// Built on the application context rather than on this activity.
		NetworkHelper networkHelper = new NetworkHelper(getApplicationContext());
		if (!networkHelper.isNetworkConnected()) {
			toastUtil.showToast(this, "网络未连接，请检查网络设置...");
			// Offline ends the screen at once, and no result is set here.
			finishActivity();
		} else {
			// The query runs on the pool and reports back through handler as
			// QUERY_PAY_TYPES_SUCCESS or QUERY_PAY_TYPES_FAILED.
			ThreadPoolHelper.execute(new PayQueryTask(this));
		}
	}

	/**
	 * The caller receives RESULT_CODE_WELCOME_ERROR with the token id and status -2.
	 */
	public void finishWithError(String errorMessage) {
		// The result is set before finishActivity so that it reaches the caller.
		toastUtil.showToast(this, errorMessage);
		Bundle bundle = new Bundle();
		bundle.putString("token_id", Constant.TOKEN_ID);
		bundle.putInt("status", -2);
		Intent intent = new Intent().putExtras(bundle);
		setResult(Constant.RESULT_CODE_WELCOME_ERROR, intent);
		finishActivity();
	}

	protected void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		// The three fields are replaced only when tid is present; otherwise Constant keeps
		// whatever values it already held.
		if (bundle != null && bundle.containsKey("tid")) {
			Constant.TOKEN_ID = bundle.getString("tid");
			// getInt gives 0 when aid is missing or is not an int.
			Constant.AGENT_ID = bundle.getInt("aid");
			Constant.AGENT_BILL_ID = bundle.getString("bn");
		}
	}

	/**
	 * Returns the first comma-separated code, in list order, that isPayTypeSupported accepts, or
	 * -99 when none is accepted. For example, with PAYTYPE_LIST holding 30 and payType "22,30,31":
	 * 22 fails, 30 matches, and the result is 30.
	 */
	public int resolvePayTypeCode(String payType) {
		if (TextUtils.isEmpty(payType)) {
			return -99;
		}
		int result = -99;
		// Pieces are not trimmed, so in "22, 30" the second piece is " 30" and fails the exact
		// match.
		String[] payTypeCodes = payType.split(",");
		for (int i = 0; i < payTypeCodes.length; i++) {
			if (isPayTypeSupported(payTypeCodes[i])) {
				// Only a piece equal to a listed code reaches parseInt, so it throws only if that
				// listed code is not an integer.
				result = Integer.parseInt(payTypeCodes[i]);
				break;
			}
		}
		return result;
	}

	/**
	 * Exact match against non-empty codes in Constant.PAYTYPE_LIST, which WelcomeHandler fills on
	 * QUERY_PAY_TYPES_SUCCESS before this runs.
	 */
	public boolean isPayTypeSupported(String payType) {
		if (TextUtils.isEmpty(payType)) {
			return false;
		}
		boolean result = false;
		for (PayTypeInfo payTypeInfo : Constant.PAYTYPE_LIST) {
			if (TextUtils.isEmpty(payTypeInfo.getCode())) {
				continue;
			}
			if (payType.equals(payTypeInfo.getCode())) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Chooses the asset folder named after Build.CPU_ABI; any ABI not listed falls back to
	 * armeabi. CPU_TYPE must equal destDir because PaymentHandler looks for CPU_TYPE/SO_FILE under
	 * getFilesDir(). For example, on an arm64-v8a device the library lands in filesDir/arm64-v8a/
	 * and CPU_TYPE is "arm64-v8a".
	 */
	protected void loadNativeLibrary() {
		if (android.os.Build.CPU_ABI.equals("arm64-v8a")) {
			Constant.CPU_TYPE = "arm64-v8a";
			FileUtil.copyNativeLib(getApplicationContext(), "so/arm64-v8a",
					"arm64-v8a");
		} else if (android.os.Build.CPU_ABI.equals("armeabi")) {
			Constant.CPU_TYPE = "armeabi";
			FileUtil.copyNativeLib(getApplicationContext(), "so/armeabi",
					"armeabi");
		} else if (android.os.Build.CPU_ABI.equals("armeabi-v7a")) {
			Constant.CPU_TYPE = "armeabi-v7a";
			FileUtil.copyNativeLib(getApplicationContext(), "so/armeabi-v7a",
					"armeabi-v7a");
		} else if (android.os.Build.CPU_ABI.equals("mips")) {
			Constant.CPU_TYPE = "mips";
			FileUtil.copyNativeLib(getApplicationContext(), "so/mips", "mips");
		} else if (android.os.Build.CPU_ABI.equals("mips64")) {
			Constant.CPU_TYPE = "mips64";
			FileUtil.copyNativeLib(getApplicationContext(), "so/mips64",
					"mips64");
		} else if (android.os.Build.CPU_ABI.equals("x86")) {
			Constant.CPU_TYPE = "x86";
			FileUtil.copyNativeLib(getApplicationContext(), "so/x86", "x86");
		} else if (android.os.Build.CPU_ABI.equals("x86_64")) {
			Constant.CPU_TYPE = "x86_64";
			FileUtil.copyNativeLib(getApplicationContext(), "so/x86_64",
					"x86_64");
		} else {
			Constant.CPU_TYPE = "armeabi";
			FileUtil.copyNativeLib(getApplicationContext(), "so/armeabi",
					"armeabi");
		}
	}

}
