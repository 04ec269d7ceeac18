package com.calnolor.heepay.util;

import android.os.Message;

import com.calnolor.heepay.entity.ResponseEntity;

public class MessageFactory {

	public static Message createMessage(int messageCode, String errorMessage) {
		Message message = Message.obtain();
		message.what = messageCode;
		message.obj = errorMessage;
		return message;
	}

	/**
	 * obj holds only the error message, not the ResponseEntity.
	 */
	public static Message createErrorInfoMessage(int messageCode, ResponseEntity responseEntity) {
		Message message = Message.obtain();
		message.what = messageCode;
		message.obj = responseEntity.getErrorInfo();
		return message;
	}

	public static Message createBodyMessage(int messageCode,
			ResponseEntity responseEntity) {
		Message message = Message.obtain();
		message.what = messageCode;
		// obj holds the body: the pay type list, the order or the bill.
		message.obj = responseEntity.getBody();
		return message;
	}

	/**
	 * Uses defaultMessage when the exception has no message.
	 */
	public static Message createErrorMessage(int messageCode, Exception e,
			String defaultMessage) {
		Message message = Message.obtain();
		message.what = messageCode;
		if (e.getMessage() != null) {
			message.obj = e.getMessage();
		} else {
			message.obj = defaultMessage;
		}
		return message;
	}

}
