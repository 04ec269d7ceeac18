/*
 * Each constant reads a device identifier in its own way through getId: DEVICE_ID from the
 * telephony service after a permission check, ANDROID_ID from the secure settings. A null result
 * means the source has no id, while a PayException means it could not be read.
 */
package com.calnolor.heepay.util;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.calnolor.heepay.exception.PayException;

/**
 * 设备标识来源, 按声明顺序尝试
 *
 */
enum IdentitySource {
	/**
	 * 设备IMEI, 需要READ_PHONE_STATE权限
	 */
	DEVICE_ID {
		@SuppressWarnings("deprecation")
		@Override
		String getId(Context context) throws PayException {
			try {
				IdentityUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				return telephonyManager == null ? null : telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				// Any SecurityException in this block becomes a PayException without a cause.
				throw new PayException();
			}
		}
	},
	/**
	 * ANDROID_ID
	 */
	ANDROID_ID {
		@Override
		String getId(Context context) {
			return Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
	};

	/**
	 * Returns null when the source has no id; throws PayException when it can't be read.
	 */
	abstract String getId(Context context) throws PayException;
}
