/*
 * Serializable venue schedule entry combining site and venue identity, location, deposit and
 * membership, and a session's start time, length and booking counts.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class VenueCourseritem implements Serializable{


	private static final long serialVersionUID = 1L;
	public String   id; 	//  主键
	public String   providerId;     //  	站点id
	public String   providerName; //       		站点名称

	public String   resourceId; //     	场馆id
	public String   resourceName; //             	场馆名称
    public String   guarantee;     // 定金
	public String   address; //       		场馆详细地址
	/**
	 * Primitive int, so a missing value reads 0, which the field comment marks as not a member.
	 */
	public int isMember; // 是否是会员  1 是 ； 0  不是
	public String   image; //     场馆封面
	public String   xpos; //       		经度
	public String   ypos; //   		纬度
	public String   timeList;
    
	public String   startTime; //   		日程时间
	public String   duration; //         		日程时长（分钟）
	public String   warmHint;//      		温馨提示
	public String   resourceIntrduce;// 		资源介绍
	/**
	 * capacity and reserveCount are strings; comparing them numerically needs parsing first.
	 */
	public String   capacity; //     可预订数
	public String   reserveCount; //    已预定数
	
	

	/**
	 * Omits guarantee, isMember and timeList from the text.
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
