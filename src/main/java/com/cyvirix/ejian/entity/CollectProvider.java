/*
 * Serializable record of one collected provider: name, id, icon, address and insert time, all as
 * strings; CollectProviderdata keeps a list of these.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class CollectProvider implements Serializable{
	private static final long serialVersionUID = 1L;
	public String providerName;
	public String providerId;
		public String icon;
		public String address;
		public String insertTime;
	@Override
	public String toString() {
		return "CollectProvider [providerName=" + providerName
				+ ", providerId=" + providerId + ", icon=" + icon
				+ ", address=" + address + ", insertTime=" + insertTime + "]";
	}
		
}
