package com.calnolor.heepay.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * Created eagerly, so a single instance exists for the process.
	 */
	private static ToastUtil instance = new ToastUtil();
	private Toast toast;

	public static ToastUtil getInstance() {
		return instance;
	}
	
	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * Each call shows a new long toast and keeps it for cancelToast.
	 */
	public void showToast(Context context, String str) {
		toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
		toast.show();
	}
}
