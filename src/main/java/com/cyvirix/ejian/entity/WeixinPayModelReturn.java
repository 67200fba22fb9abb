/*
 * Serializable result of a payment order request, holding the values a client passes on to start
 * payment (app id, nonce, package, partner, prepay id, timestamp, signature) together with a
 * result code, message, order id, key and total. All fields are package-private and reached
 * through getter and setter pairs. totalPay is declared after the accessors but is read and
 * written the same way.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class WeixinPayModelReturn implements Serializable {

	/**
	 * A fixed explicit value keeps Java serialization from computing its own id from the class
	 * shape.
	 */
	private static final long serialVersionUID = 8116652838052775085L;

	String appid;//应用ID
	String noncestr;//  	随机字符串
	/**
	 * Named packageValue because package is a reserved word in Java.
	 */
	String packageValue;// 扩展字段——package
	String partnerid;//  	商户号
	String prepayid; //		预支付ID
	String timestamp;//  	时间戳
	String sign;//         	签名值
	String code;//          返回code
	String msg;//      		错误描述
	String orderId;//		返回订单id
	String appKey;//	      	秘钥

	/**
	 * Static accessor exposing the serialization id constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppid() {
		return appid;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Declared after the accessors, but serialized and accessed like the other fields.
	 */
	String totalPay;

	public String getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}

	/**
	 * Prints eleven fields in declaration order; totalPay is not included.
	 */
	@Override
	public String toString() {
		return "WeixinPayModelReturn{" +
				"appid='" + appid + '\'' +
				", noncestr='" + noncestr + '\'' +
				", packageValue='" + packageValue + '\'' +
				", partnerid='" + partnerid + '\'' +
				", prepayid='" + prepayid + '\'' +
				", timestamp='" + timestamp + '\'' +
				", sign='" + sign + '\'' +
				", code='" + code + '\'' +
				", msg='" + msg + '\'' +
				", orderId='" + orderId + '\'' +
				", appKey='" + appKey + '\'' +
				'}';
	}
}
