/*
 * Serializable holder for one campaign's booking details, such as price, start time and reserve
 * count, plus the reply's code and msg, all as strings.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class CampaignDetail implements Serializable{
	public String guarantee;
	public String reserveCount;
	public String startTime;
	public String duration;
	public String price;
	public String id;
	public String msg;
	public String code;
}
