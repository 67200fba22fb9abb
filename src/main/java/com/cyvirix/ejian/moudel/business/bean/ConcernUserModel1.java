package com.cyvirix.ejian.moudel.business.bean;

/**
 * Same wrapper as ConcernUserModel, but data holds one user.
 */
public class ConcernUserModel1 {
	/**
	 * <p>data<br/></p>
	 * <p>resultList</p>
	 */
	public ConcernUserBean data;
	/**
	 * <p>code<br/>000</p>
	 * <p>code</p>
	 */
	public String code;
	/**
	 * <p>msg<br/>"success"</p>
	 * <p>msg</p>
	 */
	public String msg;
}
