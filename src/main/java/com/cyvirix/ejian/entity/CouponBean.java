/*
 * String fields describing one coupon, such as its voucher code, per amount, minimum amount,
 * remaining count and expiry days.
 */
package com.cyvirix.ejian.entity;

public class CouponBean {
	public String times;
	public String expireDays;
	public String minAmt;
	public String voucherCode;
	public String remainCount;
	public String resourceName;
	public String perAmount;
	public String batchNo;
	public String cardId;
	public String userId;
}
