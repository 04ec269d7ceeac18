/*
 * Background task, run on the thread pool, that asks payApi for the supported pay types and posts
 * the outcome to the welcome activity's handler, so the follow-up work runs on that handler's
 * thread. Success sends the response body. An error response sends its error info, and a thrown
 * exception sends the exception's message or a fixed fallback; both use QUERY_PAY_TYPES_FAILED.
 */
package com.calnolor.heepay.ui.activity.logic;

import com.calnolor.heepay.model.PayResult;
import com.calnolor.heepay.ui.base.Constant;
import com.calnolor.heepay.util.MessageFactory;

class PayQueryTask implements Runnable {

	final LogicWelcomeActivity activity;

	PayQueryTask(LogicWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			PayResult payResult = activity.payApi.queryPayTypes();
			if (payResult.isError()) {
				activity.handler.sendMessage(MessageFactory.createErrorInfoMessage(
						Constant.QUERY_PAY_TYPES_FAILED, payResult));
			} else {
				activity.handler.sendMessage(MessageFactory
						.createBodyMessage(
								Constant.QUERY_PAY_TYPES_SUCCESS,
								payResult));
			}
		} catch (Exception e) {
			// Catching Exception turns any failure, including a null payResult, into a failed
			// message, so the pool thread does not die.
			activity.handler.sendMessage(MessageFactory.createErrorMessage(
					Constant.QUERY_PAY_TYPES_FAILED, e, "获取失败"));
		}
	}
}
