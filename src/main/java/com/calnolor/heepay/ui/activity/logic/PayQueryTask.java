package com.calnolor.heepay.ui.activity.logic;

import com.calnolor.heepay.model.PayResult;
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
				activity.handler.sendMessage(MessageFactory.createBodyMessage(
						4100, payResult));
			} else {
				activity.handler.sendMessage(MessageFactory
						.createAltBodyMessage(
								4099,
								payResult));
			}
		} catch (Exception e) {
			activity.handler.sendMessage(MessageFactory.createErrorMessage(
					4100, e, "获取失败"));
		}
	}
}
