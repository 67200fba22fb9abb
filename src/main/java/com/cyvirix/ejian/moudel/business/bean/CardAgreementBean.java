package com.cyvirix.ejian.moudel.business.bean;

/**
 * @category 协议
 */
public class CardAgreementBean {
	/**
	 * <p>App合作协议<br/></p>
	 * <p>appCooperation</p>
	 */
	public String agreement;
	/**
	 * <p>单独的合作协议url
	 * <br/></p>
	 * <p>agreementUrl</p>
	 */
	public String agreementUrl;
}
