/*
 * Serializable row for one scheduled course: ids and names for the provider and the resource,
 * address, image, xpos and ypos, start time, booking end time, warm hint, duration, introduction,
 * capacity, booked count and distance. Every value is a string, so a caller that compares
 * reserveCount with capacity or sorts by distance must parse the numbers first.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class CourseListItemdateList implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String providerId;
	public String providerName;
	public String resourceId;
	public String resourceName;
	public String address;
	public String image;
	public String xpos;
	public String ypos;
	public String startTime;
	public String reserveEndtime;//预订结束时间
	public String warmHint;//温馨提示
	public String duration;
	public String resourceIntrduce;
	public String capacity;
	public String reserveCount;// 已经预订的数量
	/**
	 * Kept as a string like the rest of the row; when the data leaves it out, it stays null.
	 */
	public String distance;
	 
	@Override
	public String toString() {
		return "CourseListItemdateList [id=" + id + ", providerId="
				+ providerId + ", providerName=" + providerName
				+ ", resourceId=" + resourceId + ", resourceName="
				+ resourceName + ", address=" + address + ", image=" + image
				+ ", xpos=" + xpos + ", ypos=" + ypos + ", startTime="
				+ startTime + ", reserveEndtime=" + reserveEndtime
				+ ", warmHint=" + warmHint + ", duration=" + duration
				+ ", resourceIntrduce=" + resourceIntrduce + ", capacity="
				+ capacity + ", reserveCount=" + reserveCount + ", distance="
				+ distance + "]";
	}
	
	
	

     
	 
}
