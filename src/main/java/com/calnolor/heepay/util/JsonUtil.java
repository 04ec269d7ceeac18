/*
 * Lenient readers for org.json objects that return a fallback instead of throwing when a key is
 * absent or its value cannot be read as the requested type.
 */
package com.calnolor.heepay.util;

import org.json.JSONObject;

public class JsonUtil {
	/**
	 * 根据key获取整形, 如果key不存在返回默认值
	 */
	public static int getIntOrDefault(JSONObject jsonObject, String key,
			int defaultValue) {
		try {
			if (!jsonObject.has(key)) {
				return defaultValue;
			}
			// getInt also converts numeric strings such as "12"; a non-numeric value throws and so
			// yields defaultValue.
			return jsonObject.getInt(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 根据key获取字符串, 如果key不存在返回null
	 */
	public static String getStringOrNull(JSONObject jsonObject, String key) {
		try {
			if (!jsonObject.has(key)) {
				return null;
			}
			// getString also returns non-string values as text, so a number comes back as its
			// digits.
			return jsonObject.getString(key);
		} catch (Exception e) {
			return null;
		}
	}
}
