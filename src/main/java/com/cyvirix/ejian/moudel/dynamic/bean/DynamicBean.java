/*
 * Serializable record for one dynamic post. It holds the author's id, name and icon, the text
 * content, the publish time, the like flag, count and likers, the replies and pictures, and
 * location parts. Getters return the stored values, except city, district and street, which return
 * an empty string when null. Setters store the references as passed, with no copying.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String attention;
	private String content;
	private boolean isLiked;
	/**
	 * The field is typed as List, but setLikeList accepts only ArrayList.
	 */
	private List<LikeBean> likeList;
	/**
	 * The like count is kept as a string, so callers must parse it to compute with it.
	 */
	private String likeTimes;
	private String msgId;
	private String pubTime;
	private ArrayList<ReplyData> replyList;
	private ArrayList<DynamicPicBean> picList;
	private String userIcon;
	private String userId;
	private String userName;
	/**
	 * Both coordinates are strings and no getter parses them.
	 */
	private String xpos;
	private String ypos;
	private String city;
	private String district;
	private String street;
	
	public String getAttention() {
		return attention;
	}
	
	public String getCity() {
		// A null city reads as "", so joining city, district and street when only street is set
		// yields just the street.
		return (city==null)?"":city;
	}
	
	public String getContent() {
		return content;
	}
	
	public String getDistrict() {
		return (district==null)?"":district;
	}
	
	public boolean getIsLiked() {
		return isLiked;
	}
	
	public List<LikeBean> getLikeList() {
		return likeList;
	}
	
	public String getLikeTimes() {
		return likeTimes;
	}
	
	public String getMsgId() {
		return msgId;
	}
	
	public ArrayList<DynamicPicBean> getPicList() {
		return picList;
	}
	
	public String getPubTime() {
		return pubTime;
	}
	
	public ArrayList<ReplyData> getReplyList() {
		return replyList;
	}
	
	public String getStreet() {
		return (street==null)?"":street;
	}
	
	public String getUserIcon() {
		return userIcon;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getXpos() {
		return xpos;
	}
	
	public String getYpos() {
		return ypos;
	}
	
	public void setAttention(String attention) {
		this.attention = attention;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setDistrict(String district) {
		this.district = district;
	}
	
	public void setIsLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}
	
	public void setLikeList(ArrayList<LikeBean> likeList) {
		this.likeList = likeList;
	}
	
	public void setLikeTimes(String likeTimes) {
		this.likeTimes = likeTimes;
	}
	
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	public void setPicList(ArrayList<DynamicPicBean> picList) {
		this.picList = picList;
	}
	
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	
	public void setReplyList(ArrayList<ReplyData> replyList) {
		this.replyList = replyList;
	}
	
	public void setStreet(String street) {
		this.street = street;
	}
	
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setXpos(String xpos) {
		this.xpos = xpos;
	}
	
	public void setYpos(String ypos) {
		this.ypos = ypos;
	}
}
