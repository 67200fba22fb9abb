package com.cyvirix.ejian.moudel.business.bean;

import java.io.Serializable;

/**
 * @category 从服务器端返回的课程表类
 */
public class CourseBean implements Serializable {

	/**
	 * <p>
	 * id<br/>
	 * </p>
	 * <p>
	 * id
	 * </p>
	 */
	public String id;
	/**
	 * <p>
	 * duration<br/>
	 * </p>
	 * <p>
	 * duration
	 * </p>
	 */
	public String duration;
	/**
	 * <p>
	 * startTime<br/>
	 * </p>
	 * <p>
	 * startTime
	 * </p>
	 */
	public String startTime;
	/**
	 * <p>
	 * price<br/>
	 * </p>
	 * <p>
	 * price
	 * </p>
	 */
	public String price;
	/**
	 * <p>
	 * 可预订人数<br/>
	 * </p>
	 * <p>
	 * capacity
	 * </p>
	 */
	public String capacity;
	/**
	 * <p>
	 * 剩余人数<br/>
	 * </p>
	 * <p>
	 * lastCapacity
	 * </p>
	 */
	public String lastCapacity;

	/**
	 * 已经选择的人数
	 */
	public String selectedNum;
	
	/**
	 * <p>
	 * 再次提醒项
	 * </p>
	 */
	public String warmHint;
	
	
	/**
	 * <p>
	 * 是否代表会员<br/>
	 * </p>
	 * <p>
	 * true是会员，false不是会员
	 * </p>
	 * 
	 * <p>
	 * isMember
	 * </p>
	 */
	public String isMember;
	
	/**
	 * <p>
	 * 预定人数<br/>
	 * </p>
	 */
	public String reserveCount;
	
	
	
	
	/**
	 * The only numeric field here, starting at 0. Every server-documented field above is a string.
	 */
	public int num=0;

	/**
	 * Undocumented; ConsumDate carries a guarantee string as well.
	 */
	public String guarantee;

}
