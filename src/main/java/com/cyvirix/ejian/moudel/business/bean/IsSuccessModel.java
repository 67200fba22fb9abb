package com.cyvirix.ejian.moudel.business.bean;

import java.io.Serializable;

/**
 * 免戳
 */

public class IsSuccessModel  implements Serializable {

	/**
	 * 状态码
	 */
	public String code;
	
	/**
	 * 说明
	 */
	public String msg;

	/**
	 * 返回批处理结果信息
	 */
	public IsSuccessBean data;
}
