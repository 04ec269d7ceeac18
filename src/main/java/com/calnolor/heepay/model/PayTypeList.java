/*
 * Holds the list PayApi.queryPayTypes builds; it is kept and returned as passed, without a copy.
 */
package com.calnolor.heepay.model;

import java.util.List;

/**
 * 支付方式列表
 *
 */
public class PayTypeList {

    private final List<PayTypeInfo> payTypes;

    public PayTypeList(List<PayTypeInfo> payTypes) {
        this.payTypes = payTypes;
    }

    public List<PayTypeInfo> getPayTypes() {
        return payTypes;
    }
}
