package com.cyvirix.ejian.moudel.business.bean;

/**
 * @category 核消
 */
public class HeXiaoModel {

	/**
	 * <p>
	 * code<br/>
	 * 000
	 * </p>
	 * <p>
	 * status
	 * </p>
	 */
	public String code;
	/**
	 * <p>
	 * msg<br/>
	 * "success"
	 * </p>
	 * <p>
	 * information
	 * </p>
	 */
	public String msg;
	/**
	 * <p>
	 * data<br/>
	 * </p>
	 * <p>
	 * resultMap
	 * </p>
	 */
	public HeXiaoBean data;
}
