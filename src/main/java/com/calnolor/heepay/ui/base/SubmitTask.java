/*
 * Runs on a pool thread to start a WeChat payment through the activity's payApi, using the
 * Constant session fields. It posts INIT_WECHAT_PAY_FAIL with the error info on a failed response
 * or any exception. It posts INIT_WECHAT_PAY_SUCCESS with the whole response only if the progress
 * dialog was not cancelled.
 */
package com.calnolor.heepay.ui.base;

import android.os.Handler;

import com.calnolor.heepay.entity.ResponseEntity;
import com.calnolor.heepay.util.MessageFactory;

/**
 * 提交任务类
 *
 */
class SubmitTask implements Runnable {

    final BaseActivity activity;

    private final Handler handler;

    SubmitTask(BaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            ResponseEntity responseEntity = activity.payApi.initWechatPay(Constant.TOKEN_ID, Constant.AGENT_ID, Constant.AGENT_BILL_ID, String.valueOf(Constant.WECHAT_CODE));
            if (responseEntity.isFailed()) {
                handler.sendMessage(MessageFactory.createMessage(Constant.INIT_WECHAT_PAY_FAIL, responseEntity.getErrorInfo()));
            } else {
                // Only success is dropped on cancel; failures are still posted.
                if(!activity.cancelled) {
                    handler.sendMessage(MessageFactory.createBodyMessage(Constant.INIT_WECHAT_PAY_SUCCESS, responseEntity));
                }
            }
        } catch (Exception e) {
            handler.sendMessage(MessageFactory.createErrorMessage(Constant.INIT_WECHAT_PAY_FAIL, e, "提交失败!"));
        }
    }

}
