package com.cyvirix.ejian.moudel.business.bean;

/**
 * @category 核消
 */

public class HeXiaoBean {

	/**
	 * <p>
	 * consumeTime<br/>
	 * </p>
	 * <p>
	 * consumeTime
	 * </p>
	 */
	public String consumeTime;

	/**
	 * <p>
	 * userId<br/>
	 * </p>
	 * <p>
	 * userId
	 * </p>
	 */
	public String userId;
	/**
	 * <p>
	 * phone<br/>
	 * </p>
	 * <p>
	 * phone
	 * </p>
	 */
	public String phone;

	/**
	 * <p>
	 * checkConsumeTime<br/>
	 * </p>
	 * <p>
	 * checkConsumeTime
	 * </p>
	 */
	public String checkConsumeTime;
	/**
	 * <p>
	 * consumeAmt<br/>
	 * </p>
	 * <p>
	 * consumeAmt
	 * </p>
	 */
	public String consumeAmt;
}
