/*
 * Serializable venue schedule entry with the same site, venue, location and session fields as
 * VenueCourseritem but without deposit, membership or time list.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class VenueCourseritemenity implements Serializable{


	private static final long serialVersionUID = 1L;
	public String   id; 	//  主键
	public String   providerId;     //  	站点id
	public String   providerName; //       		站点名称
	
	public String   resourceId; //     	场馆id
	public String   resourceName; //             	场馆名称
	
	public String   address; //       		场馆详细地址
	
	public String   image; //     场馆封面
	public String   xpos; //       		经度
	public String   ypos; //   		纬度
	
	/**
	 * Start time and duration in minutes are kept as strings, so an end time has to be computed by
	 * the caller after parsing.
	 */
	public String   startTime; //   		日程时间
	public String   duration; //         		日程时长（分钟）
	public String   warmHint;//      		温馨提示
	public String   resourceIntrduce;// 		资源介绍
	public String   capacity; //     可预订数
	public String   reserveCount; //    已预定数
	
	
	/**
	 * Prints all fifteen fields of the class.
	 */
	@Override
	public String toString() {
		return "VenueCourseritemenity [id=" + id + ", providerId="
				+ providerId + ", providerName=" + providerName
				+ ", resourceId=" + resourceId + ", resourceName="
				+ resourceName + ", address=" + address + ", image=" + image
				+ ", xpos=" + xpos + ", ypos=" + ypos
				+ ", startTime=" + startTime + ", duration=" + duration
				+ ", warmHint=" + warmHint + ", resourceIntrduce="
				+ resourceIntrduce + ", capacity=" + capacity
				+ ", reserveCount=" + reserveCount + "]";
	}
}
