/*
 * Handles the welcome screen's messages in sequence. A pay-type success stores the list and starts
 * order validation. A validated order chooses the pay code and opens WechatPaymentActivity for a
 * result. Either failure ends the screen through finishWithError with the message text.
 */
package com.calnolor.heepay.ui.activity.logic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calnolor.heepay.model.OrderInfo;
import com.calnolor.heepay.model.PayTypeList;
import com.calnolor.heepay.ui.activity.WechatPaymentActivity;
import com.calnolor.heepay.ui.base.Constant;

class WelcomeHandler extends Handler {

	final LogicWelcomeActivity activity;

	WelcomeHandler(LogicWelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case Constant.QUERY_PAY_TYPES_SUCCESS:
			PayTypeList payTypeList = (PayTypeList) message.obj;
			Constant.PAYTYPE_LIST = payTypeList.getPayTypes();
			// Validation starts only after PAYTYPE_LIST is set, because resolvePayTypeCode checks
			// codes against it.
			activity.validateAsync(activity.handler);
			break;

		case Constant.QUERY_PAY_TYPES_FAILED:
			activity.finishWithError(message.obj.toString());
			break;

		case Constant.VALIDATE_SUCCESS:
			OrderInfo orderInfo = (OrderInfo) message.obj;
			// An empty pay type also resolves to no code below and ends in finishWithError.
			if (TextUtils.isEmpty(orderInfo.getPayType())) {
				Constant.PAY_TYPE = Constant.NONE_PAYTYPE;
			} else {
				// The resolved code, which may be -99, goes into WECHAT_CODE; PAY_TYPE is set only
				// on the empty branch.
				Constant.WECHAT_CODE = activity.resolvePayTypeCode(orderInfo
						.getPayType());
			}
			Constant.TRADE_NAME = orderInfo.getTradeName();
			Constant.TOTAL_AMOUNT = orderInfo.getTotalAmount();

			// The code is resolved a second time here. A result of -99, from an empty pay type or
			// no supported code, ends the flow with an error instead of launching payment.
			if (activity.resolvePayTypeCode(orderInfo.getPayType()) != -99) {
				Intent intent = new Intent(activity,
						WechatPaymentActivity.class);
				// WelcomeActivity.onActivityResult relays whatever the payment screen returns for
				// this request.
				activity.startActivityForResult(intent, Constant.REQUEST_CODE_PAY);
			} else {
				activity.finishWithError("未开通微信支付!");
			}
			break;

		case Constant.VALIDATE_FAILED:
			activity.finishWithError(message.obj.toString());
			break;

		default:
			break;
		}
	}
}
