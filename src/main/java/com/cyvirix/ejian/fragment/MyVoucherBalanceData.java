/*
 * Serializable holder for one voucher entry: shop name, items, expiry text and count, all as
 * strings. toString prints all four fields.
 */
package com.cyvirix.ejian.fragment;

import java.io.Serializable;

/**
 * 我的代金券
 */
public class MyVoucherBalanceData implements Serializable {
    public String shopname;
    public String items;
    public String limitTime;
    public String vouchercount;

    @Override
    public String toString() {
        return "MyVoucherBalanceData{" +
                "shopname='" + shopname + '\'' +
                ", items='" + items + '\'' +
                ", limitTime='" + limitTime + '\'' +
                ", vouchercount='" + vouchercount + '\'' +
                '}';
    }
}
