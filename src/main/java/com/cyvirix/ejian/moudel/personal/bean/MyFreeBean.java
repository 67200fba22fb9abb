/*
 * Mutable record of one reservation. It holds ids for the reservation, resource, user, provider
 * and order; the provider's name, image and address; several time strings; a guarantee; use
 * limits; a status code with a message; and a list of MyOrderMore slots. All 21 fields are
 * private, and each has one getter and one setter that read or write it directly with no checks.
 */
package com.cyvirix.ejian.moudel.personal.bean;

import java.util.ArrayList;

public class MyFreeBean {
	private String id;//预定ID
	private String statusMsg;
	private String resourceId;//资源(卡)ID
	private String useTime;//使用时间
	private String resourceName;//资源(卡)名称；
	private String guarantee;//担保金
	private String userId;//用户ID
	private String providerId;//供应商(或身份)ID
	private String providerName;//供应商(或身份)名称
	private String providerImage;
	private String startTime;
	private String orderId;	
	/**
	 * Both limits are primitive ints, so a record that never sets them reads 0 rather than null.
	 */
	private int maxTargetAmt;//用户可以预定该资源的最大次数
	private int minTargetAmt;//用户可预定该资源剩余的最小次数
	/**
	 * Kept as a String here, while MyCusumeBean stores duration as an int, so code that moves
	 * values between them must convert.
	 */
	private String duration;//该资源单次可使用时长
	private int count;//该资源单次可指定的使用份数
	/**
	 * Elements are MyOrderMore, each holding startTime, duration and count as strings. The
	 * InviteTimeList class is not used by this field.
	 */
	private ArrayList<MyOrderMore> inviteTimeList;
	/**
	 * Integer status kept apart from the String statusMsg. Nothing in this class ties the two
	 * together.
	 */
	private int status;
	private String expireTime;//有效，无效，即将过期
	private String providerAddress;//身份地址
	private String insertTime;//生成时间
	public String getId() {
		return id;
	}
	public String getResourceId() {
		return resourceId;
	}
	public String getUseTime() {
		return useTime;
	}
	public String getResourceName() {
		return resourceName;
	}
	public String getGuarantee() {
		return guarantee;
	}
	public String getUserId() {
		return userId;
	}
	public String getProviderId() {
		return providerId;
	}
	public String getProviderName() {
		return providerName;
	}
	public String getProviderImage() {
		return providerImage;
	}
	
	public int getMaxTargetAmt() {
		return maxTargetAmt;
	}
	public int getMinTargetAmt() {
		return minTargetAmt;
	}
	public String getDuration() {
		return duration;
	}
	public int getCount() {
		return count;
	}
	/**
	 * Returns the stored list object itself, so changes made through it show in this record. It is
	 * null until setInviteTimeList is called.
	 */
	public ArrayList<MyOrderMore> getInviteTimeList() {
		return inviteTimeList;
	}
	public int getStatus() {
		return status;
	}
	public String getExpireTime() {
		return expireTime;
	}

	public void setId(String id) {
		this.id = id;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public void setGuarantee(String guarantee) {
		this.guarantee = guarantee;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	public void setProviderImage(String providerImage) {
		this.providerImage = providerImage;
	}
	
	public void setMaxTargetAmt(int maxTargetAmt) {
		this.maxTargetAmt = maxTargetAmt;
	}
	public void setMinTargetAmt(int minTargetAmt) {
		this.minTargetAmt = minTargetAmt;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setInviteTimeList(ArrayList<MyOrderMore> inviteTimeList) {
		this.inviteTimeList = inviteTimeList;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	public String getProviderAddress() {
		return providerAddress;
	}
	public void setProviderAddress(String providerAddress) {
		this.providerAddress = providerAddress;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public String getStatusMsg() {
		return statusMsg;
	}
	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

}
