/*
 * Order details that PayApi.validate reads from the server's answer: pay type, trade name and
 * total amount, each kept as the string it arrived as and fixed once built.
 */
package com.calnolor.heepay.model;

/**
 * 订单信息
 *
 */
public class OrderInfo {

    private final String payType;

    private final String tradeName;

    private final String totalAmount;

    public OrderInfo(String payType, String tradeName, String totalAmount) {
        this.payType = payType;
        this.tradeName = tradeName;
        this.totalAmount = totalAmount;
    }

    public String getPayType() {
        return payType;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
