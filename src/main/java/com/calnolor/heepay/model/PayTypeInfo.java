/*
 * One pay type from the server's list, known only by its code string.
 */
package com.calnolor.heepay.model;

/**
 * 支付方式
 *
 */
public class PayTypeInfo {

    private final String code;

    public PayTypeInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
