package com.cyvirix.ejian.moudel.business.bean;

/**
 * Response wrapper whose data is a bare string, not an object.
 */
public class InviteModel {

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
	public String data;
}
