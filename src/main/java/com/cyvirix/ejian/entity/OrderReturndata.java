/*
 * Holds the data of an order reply: order id, total pay, purchase time, out trade number and an
 * Alipay client parameter string. It also carries appid, noncestr, packageValue, partnerid,
 * prepayid, timestamp and sign strings.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class OrderReturndata implements Serializable {

    private static final long serialVersionUID = 1L;
    public String orderId;
    public String totalPay;
    public String purchaseTime;
    public String outTradeNo;
    /**
     * 支付宝客户端支付参数
     */
    public String alipayClient;
    public String appid;
    public String noncestr;
    public String packageValue;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;
    @Override
    public String toString() {
        // toString prints every field, including sign and alipayClient, in declaration order.
        return "OrderReturndata [orderId=" + orderId + ", totalPay=" + totalPay
                + ", purchaseTime=" + purchaseTime + ", outTradeNo="
                + outTradeNo + ", alipayClient=" + alipayClient
                + ", appid=" + appid + ", noncestr=" + noncestr
                + ", packageValue=" + packageValue + ", partnerid=" + partnerid
                + ", prepayid=" + prepayid
                + ", timestamp=" + timestamp + ", sign=" + sign + "]";
    }


}
