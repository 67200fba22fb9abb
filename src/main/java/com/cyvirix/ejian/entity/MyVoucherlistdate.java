/*
 * Holds one voucher row: provider and venue ids and names, voucher code, minimum and per-use
 * amounts, expiry days, start time and an int status.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class MyVoucherlistdate implements Serializable {

     public String providerId;
      public String providerName;
    public String voucherCode;
    public String minAmt;
    /**
     * status is the only int field and reads 0 until set, so a 0 cannot be told apart from a value
     * that was never filled in.
     */
    public int status;
    public String perAmount;
    public String expireDays;
    public String resourceId;
    public String resourceName;
    public String startTime;

    @Override
    public String toString() {
        // toString leaves out status.
        return "MyVoucherlistdate{" +
                "providerId='" + providerId + '\'' +
                ", providerName='" + providerName + '\'' +
                ", voucherCode='" + voucherCode + '\'' +
                ", minAmt='" + minAmt + '\'' +
                ", perAmount='" + perAmount + '\'' +
                ", expireDays='" + expireDays + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", startTime='" + startTime + '\'' +
                '}';
    }
}
