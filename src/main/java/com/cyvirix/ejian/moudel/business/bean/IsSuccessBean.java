/*
 * Holds a status code and the ReserveList entries that IsSuccessModel carries as its data.
 */
package com.cyvirix.ejian.moudel.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 免戳返回信息
 */
public class IsSuccessBean implements Serializable  {

	public String code;
	
	/**
	 * 执行结果
	 */
	public List<ReserveList> reserveList;

}
