/*
 * Serializable entry for one user in a post's like list, holding that user's id, icon URL and name
 * as strings. Unlike DynamicBean, it declares no serialVersionUID, so the Java runtime computes
 * one from the class's shape.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

import java.io.Serializable;

public class LikeBean implements Serializable{
	private String replyUserId;
	private String replyUserIdIconUrl;
	private String replyUserName;
	
	public String getReplyUserId() {
		return replyUserId;
	}
	
	public String getReplyUserIdIconUrl() {
		return replyUserIdIconUrl;
	}
	
	public String getReplyUserName() {
		return replyUserName;
	}
	
	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}
	
	public void setReplyUserIdIconUrl(String replyUserIdIconUrl) {
		this.replyUserIdIconUrl = replyUserIdIconUrl;
	}
	
	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}
}
