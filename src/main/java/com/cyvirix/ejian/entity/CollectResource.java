/*
 * Serializable record of one collected resource, holding its own name, id, icon and address plus
 * the id and name of the provider it belongs to; CollectResourcedata lists these.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class CollectResource implements Serializable{
	private static final long serialVersionUID = 1L;
	public String resourceName;
	public String resourceId;
		public String icon;
		public String address;
		public String insertTime;// 插入时间
	public String providerId;
	public String providerName;
	@Override
	public String toString() {
		return "CollectResource [resourceName=" + resourceName
				+ ", resourceId=" + resourceId + ", icon=" + icon
				+ ", address=" + address + ", insertTime=" + insertTime
				+ ", providerId=" + providerId + ", providerName="
				+ providerName + "]";
	}
		
}
