package com.cyvirix.ejian.moudel.business.bean;

/**
 * 礼券协议
 */
public class CardAgreementModel {
	/**
	 * <p>code<br/>000</p>
	 * <p>status</p>
	 */
	public String code;
	/**
	 * <p>msg<br/>"success"</p>
	 * <p>information</p>
	 */
	public String msg;
	/**
	 * <p>data<br/></p>
	 * <p>resultMap</p>
	 */
	public CardAgreementBean data;
}
