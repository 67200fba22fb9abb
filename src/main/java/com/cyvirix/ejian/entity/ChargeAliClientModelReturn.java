/*
 * Carries the reply to a charge request: a code, a message and two Alipay fields, one with client
 * info and one with a WAP URL, each read and written through plain getters and setters.
 */
package com.cyvirix.ejian.entity;

public class ChargeAliClientModelReturn {
	String code;
	String alipayClientInfo;
	String alipayWapUrl;
	String msg;
	public String getAlipayClientInfo() {
		return alipayClientInfo;
	}
	public String getAlipayWapUrl() {
		return alipayWapUrl;
	}
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public void setAlipayClientInfo(String alipayClientInfo) {
		this.alipayClientInfo = alipayClientInfo;
	}
	public void setAlipayWapUrl(String alipayWapUrl) {
		this.alipayWapUrl = alipayWapUrl;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	@Override
	public String toString() {
		// msg is left out here, so the printed string shows only code and the two Alipay fields.
		return "ChargeAliClientModelReturn [code=" + code
				+ ", alipayWapUrl=" + alipayWapUrl + ", alipayClientInfo="
				+ alipayClientInfo + "]";
	}
	
}
