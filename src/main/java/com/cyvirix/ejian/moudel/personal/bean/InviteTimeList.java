/*
 * Plain holder of seven public string fields, such as count, duration, startTime and status.
 */
package com.cyvirix.ejian.moudel.personal.bean;

public class InviteTimeList {  
	public String count;
	public String duration;
	public String guarantee;
	public String minTargetAmt;
	public String providerImage;
	public String startTime;
	public String status;
}
