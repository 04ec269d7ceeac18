/*
 * PayApi.queryPayTypes returns this; its body is null whenever the status isn't 0, and isError
 * only repeats isFailed.
 */
package com.calnolor.heepay.model;

import com.calnolor.heepay.entity.ResponseEntity;

/**
 * 支付方式查询结果, 应答体为PayTypeList
 *
 */
public class PayResult extends ResponseEntity {

    public PayResult(int status, String errorMessage, PayTypeList payTypeList) {
        super(status, errorMessage, payTypeList);
    }

    public boolean isError() {
        return isFailed();
    }
}
