/*
 * Holds one purchase record: provider, venue, purchase and expiry times, memo, type, and the money
 * amounts, all as strings. It has no toString, so printing it gives only the default class name
 * and hash.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class PurchaseList implements Serializable {


    public String providerId;
    public String resourceId;
    public String purchaseTime;
    public String expireTime;
    public String memo;
    public String type;
    /**
     * 充值余额
     */
    public String price;
    /**
     * 赠送余额
     */
    public String promotion;
    /**
     * 剩余余额
     */
    public String balance;

}
