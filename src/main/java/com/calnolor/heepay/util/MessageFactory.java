package com.calnolor.heepay.util;

import android.os.Message;

import com.calnolor.heepay.model.PayResult;

public class MessageFactory {

	public static Message createMessage(int messageCode, String errorMessage) {
		Message message = Message.obtain();
		message.what = messageCode;
		message.obj = errorMessage;
		return message;
	}

	/**
	 * obj holds only the error message, not the PayResult.
	 */
	public static Message createBodyMessage(int messageCode, PayResult payResult) {
		Message message = Message.obtain();
		message.what = messageCode;
		message.obj = payResult.getErrorMessage();
		return message;
	}

	public static Message createAltBodyMessage(int messageCode,
			PayResult payResult) {
		Message message = Message.obtain();
		message.what = messageCode;
		// obj holds the pay type list.
		message.obj = payResult.getPayTypeList();
		return message;
	}

	/**
	 * Uses defaultMessge when the exception has no message.
	 */
	public static Message createErrorMessage(int messageCode, Exception e,
			String defaultMessge) {
		Message message = Message.obtain();
		message.what = messageCode;
		if (e.getMessage() != null) {
			message.obj = e.getMessage();
		} else {
			message.obj = defaultMessge;
		}
		return message;
	}

}
