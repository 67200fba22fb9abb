/*
 * Holds the result of placing an order in private fields with getters and setters. These cover a
 * success flag, an int error code with its text, a code string, order id, total, purchase time,
 * out trade number and card id. A WeixinPayModelReturn and a ChargeAliClientModelReturn complete
 * the set. Unlike the other holders here, it has no public fields and no toString.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class PlaceOrderReturn implements Serializable {
    /**
     * The serial version is fixed, so older serialized instances stay readable while field changes
     * stay compatible; changing this number makes them unreadable.
     */
    private static final long serialVersionUID = -1291871300580137479L;
    /**
     * success starts false and errorCode starts 0 until set, so an instance nobody filled in reads
     * as a failure with code 0.
     */
    private boolean success;
    private int errorCode;
    private String errorInfo;
    private String code;
    private String orderId;
    private String totalPay;
    private String purchaseTime;

    /**
     * setOutTradeNo comes before the outTradeNo field; Java lets methods use fields declared later
     * in the class, so this order has no effect.
     */
    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    private String outTradeNo;
    private String cardId;
    /**
     * weixinModel and aliModel have package access, so other classes in this package can read or
     * write them without the accessors.
     */
    WeixinPayModelReturn weixinModel;
    ChargeAliClientModelReturn aliModel;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public WeixinPayModelReturn getWeixinModel() {
        return weixinModel;
    }

    public void setWeixinModel(WeixinPayModelReturn weixinModel) {
        this.weixinModel = weixinModel;
    }

    public ChargeAliClientModelReturn getAliModel() {
        return aliModel;
    }

    public void setAliModel(ChargeAliClientModelReturn aliModel) {
        this.aliModel = aliModel;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
