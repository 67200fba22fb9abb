/*
 * Wraps a response whose data is a list of ConcernUserBean entries, next to code and msg strings.
 */
package com.cyvirix.ejian.moudel.business.bean;

import java.util.ArrayList;

public class ConcernUserModel {
	/**
	 * <p>data<br/></p>
	 * <p>resultList</p>
	 */
	public ArrayList<ConcernUserBean> data;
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
