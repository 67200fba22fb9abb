package com.cyvirix.ejian.moudel.business.bean;

import java.util.ArrayList;

/**
 * @category 从服务器端返回的课程表类
 */
public class CourseModel {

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
	public ArrayList<CourseBean> data;

}
