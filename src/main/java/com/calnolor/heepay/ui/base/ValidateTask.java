/*
 * Runs on a pool thread to validate the session through payApi, using the token, agent and bill
 * ids from Constant. It reports VALIDATE_SUCCESS with the response, or VALIDATE_FAILED with the
 * response's error info or the caught exception.
 */
package com.calnolor.heepay.ui.base;

import android.os.Handler;

import com.calnolor.heepay.entity.ResponseEntity;
import com.calnolor.heepay.util.MessageFactory;

/**
 * 验证任务类
 *
 */
class ValidateTask implements Runnable {

    final BaseActivity activity;

    private final Handler handler;

    ValidateTask(BaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            ResponseEntity responseEntity = activity.payApi.validate(Constant.TOKEN_ID, Constant.AGENT_ID, Constant.AGENT_BILL_ID);
            if (responseEntity.isFailed()) {
                handler.sendMessage(MessageFactory.createErrorInfoMessage(Constant.VALIDATE_FAILED, responseEntity));
            } else {
                handler.sendMessage(MessageFactory.createBodyMessage(Constant.VALIDATE_SUCCESS, responseEntity));
            }
        } catch (Exception e) {
            // This task never checks the activity's cancelled flag, so a message is posted on
            // every path.
            handler.sendMessage(MessageFactory.createErrorMessage(Constant.VALIDATE_FAILED, e, "验证失败"));
        }
    }

}
