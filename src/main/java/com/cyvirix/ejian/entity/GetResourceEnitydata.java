/*
 * Serializable detail record for one resource: provider and resource ids and names, address,
 * image, xpos and ypos, start time, duration, warm hint, introduction, capacity, booked count and
 * a contact number. All are strings except isCollected, a boolean that stays false when the data
 * does not set it, so a missing value reads as not collected.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class GetResourceEnitydata implements Serializable{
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
   public String duration;
   public String warmHint;//温馨提示
   public String resourceIntrduce;
 public String capacity;//课程容纳人数
public String reserveCount;//已经预订人数
public String linkNumber;//联系方式
 public boolean isCollected;//是否收藏 true 已收藏  false 未收藏
 
@Override
public String toString() {
	return "GetResourceEnitydata [id=" + id + ", providerId=" + providerId
			+ ", providerName=" + providerName + ", resourceId=" + resourceId
			+ ", resourceName=" + resourceName + ", address=" + address
			+ ", image=" + image + ", xpos=" + xpos + ", ypos=" + ypos
			+ ", startTime=" + startTime + ", duration=" + duration
			+ ", warmHint=" + warmHint + ", resourceIntrduce="
			+ resourceIntrduce + ", capacity=" + capacity + ", reserveCount="
			+ reserveCount + ", linkNumber=" + linkNumber + ", isCollected="
			+ isCollected + "]";
}   
}
