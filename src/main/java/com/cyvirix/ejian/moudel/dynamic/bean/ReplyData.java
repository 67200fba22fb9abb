/*
 * Serializable record for one entry in DynamicBean's reply list. It holds the reply's own id,
 * content and time, along with the id, icon URL and name of the replying user. It also holds the
 * id and icon URL of a source user. Every value is a plain string with a matching getter and
 * setter.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

import java.io.Serializable;

public class ReplyData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String replyContent;
	private String replyId;
	private String replyTime;
	private String replyUserId;
	private String replyUserIdIconUrl;
	private String replyUserName;
	/**
	 * Source-user fields have no name counterpart, unlike the reply-user fields.
	 */
	private String sourceUserId;
	private String sourceUserIdIconUrl;
	
	public String getReplyContent() {
		return replyContent;
	}
	
	public String getReplyId() {
		return replyId;
	}
	
	public String getReplyTime() {
		return replyTime;
	}
	
	public String getReplyUserId() {
		return replyUserId;
	}
	
	public String getReplyUserIdIconUrl() {
		return replyUserIdIconUrl;
	}
	
	public String getReplyUserName() {
		return replyUserName;
	}
	
	public String getSourceUserId() {
		return sourceUserId;
	}
	
	public String getSourceUserIdIconUrl() {
		return sourceUserIdIconUrl;
	}
	
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
	
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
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
	
	public void setSourceUserId(String sourceUserId) {
		this.sourceUserId = sourceUserId;
	}
	
	public void setSourceUserIdIconUrl(String sourceUserIdIconUrl) {
		this.sourceUserIdIconUrl = sourceUserIdIconUrl;
	}
}
