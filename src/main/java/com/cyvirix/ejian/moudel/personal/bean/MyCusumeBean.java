/*
 * Serializable record of one reservation entry. It holds ids for the campaign, reservation,
 * provider and card, a start time, an integer duration and three boolean flags for reviewed, used
 * and expired. Each private field is read and written only through its plain getter and setter.
 */
package com.cyvirix.ejian.moudel.personal.bean;

import java.io.Serializable;

public class MyCusumeBean implements Serializable {

	private String campaignId;// id
	private int duration;// 时长
	private boolean isApprised;// 是否评论过 true false
	private boolean isConsumed;// 是否已使用过
	private boolean isExpired;// 是否过期
	private String providerId;// 身份id
	private String providerName;// 身份name
	private String reserveId;//预订活动id
	private String resourceId;// 卡id
	private String resourceName;// 卡name
	private String startTime;// 开始时间

	public String getCampaignId() {
		return campaignId;
	}

	/**
	 * Duration is an int here, while MyFreeBean keeps duration as a String.
	 */
	public int getDuration() {
		return duration;
	}

	public String getProviderId() {
		return providerId;
	}

	public String getProviderName() {
		return providerName;
	}

	public String getReserveId() {
		return reserveId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getStartTime() {
		return startTime;
	}

	public boolean isApprised() {
		return isApprised;
	}

	public boolean isConsumed() {
		return isConsumed;
	}

	public boolean isExpired() {
		return isExpired;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * These setter names keep the Is of the field, so under JavaBeans naming they define
	 * properties isApprised, isConsumed and isExpired. The matching getters, isApprised(),
	 * isConsumed() and isExpired(), define the properties apprised, consumed and expired.
	 */
	public void setIsApprised(boolean isApprised) {
		this.isApprised = isApprised;
	}

	public void setIsConsumed(boolean isConsumed) {
		this.isConsumed = isConsumed;
	}

	public void setIsExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
