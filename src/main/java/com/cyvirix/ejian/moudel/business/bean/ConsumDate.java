package com.cyvirix.ejian.moudel.business.bean;

import java.io.Serializable;

/**
 * @category 从服务器端返回的服务项目时间类
 */

public class ConsumDate implements Serializable {

	/**
	 * <p>
	 * alipayClient<br/>
	 * </p>
	 * <p>
	 * alipayClient
	 * </p>
	 */
	public String alipayClient;
	/**
	 * <p>
	 * outTradeNo<br/>
	 * </p>
	 * <p>
	 * outTradeNo
	 * </p>
	 */
	public String outTradeNo;
	
	/**
	 * <p>
	 * orderId<br/>
	 * </p>
	 * <p>
	 * orderId
	 * </p>
	 */
	public String orderId;
	
	
	/**
	 * <p>
	 * balance<br/>
	 * </p>
	 * <p>
	 * balance
	 * </p>
	 */
	public String balance;
	/**
	 * <p>
	 * totalPay<br/>
	 * </p>
	 * <p>
	 * totalPay
	 * </p>
	 */
	public String totalPay;

	/**
	 * <p>
	 * purchaseTime<br/>
	 * </p>
	 * <p>
	 * purchaseTime
	 * </p>
	 */
	public String purchaseTime;
	/**
	 * <p>
	 * guarantee<br/>
	 * </p>
	 * <p>
	 * guarantee
	 * </p>
	 */
	public String guarantee;
	
	/**
	 * This undocumented group is kept as strings too, timestamp included. Nothing here parses or
	 * checks them, so callers must convert them to the form they need.
	 */
	public String appid;
	public String noncestr;
	public String packageValue;
	public String partnerid;
	public String prepayid;
	public String sign;
	public String timestamp;
}
