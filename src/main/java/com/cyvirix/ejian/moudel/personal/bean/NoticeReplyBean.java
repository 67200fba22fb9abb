/*
 * Reply notice carrying the embedded moment, the reply text and the source text. It also holds the
 * ids, names and icon URLs of both the reply and source users.
 */
package com.cyvirix.ejian.moudel.personal.bean;

public class NoticeReplyBean {
	public NoticeMoment moment;
	public String replyContent;
	public String momentId;
	public String replyId;
	
	public String replyTime;
	public String replyUserId;
	public String replyUserIdIconUrl;
	public String replyUserName;
	public String sourceContent;
	public String sourceUserId;
	public String sourceUserIdIconUrl;
	public String sourceUserName;
}
