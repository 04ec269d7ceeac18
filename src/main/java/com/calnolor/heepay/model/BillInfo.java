/*
 * Bill data that PayApi.initWechatPay reads from the server's answer, with amounts and pay data
 * kept as the server's strings and the pay type and bill status as ints. Every field is fixed at
 * construction except the bill status, which setStatus can overwrite and getBillStatus reads.
 */
package com.calnolor.heepay.model;

/**
 * 账单信息
 *
 */
public class BillInfo {

    private final String tokenId;

    private final String payAmt;

    private final String totalAmt;

    private final String payData;

    private final int payType;

    private int billStatus;

    public BillInfo(String tokenId, String payAmt, String totalAmt, String payData, int payType,
            int billStatus) {
        this.tokenId = tokenId;
        this.payAmt = payAmt;
        this.totalAmt = totalAmt;
        this.payData = payData;
        this.payType = payType;
        this.billStatus = billStatus;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getPayData() {
        return payData;
    }

    public int getPayType() {
        return payType;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public void setStatus(int status) {
        this.billStatus = status;
    }
}
