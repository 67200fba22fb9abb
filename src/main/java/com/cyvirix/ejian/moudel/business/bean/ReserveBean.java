/*
 * Groups an order id and consumeAmt with a list of ReserveitemBean entries; ReserveModel carries
 * it as its data field.
 */
package com.cyvirix.ejian.moudel.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReserveBean implements Serializable {
	/**
	 * <p>data<br/></p>
	 * <p>consumeAmt</p>
	 */
	public String consumeAmt;
	/**
	 * <p>data<br/></p>
	 * <p>orderId</p>
	 */
	public String orderId;
	/**
	 * <p>data<br/></p>
	 * <p>campaignDetailList</p>
	 */
	public ArrayList<ReserveitemBean> campaignDetailList;
}
