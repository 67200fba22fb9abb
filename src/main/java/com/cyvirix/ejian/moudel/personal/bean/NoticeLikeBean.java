/*
 * Like notice holding a moment id and an embedded NoticeMoment, with the ids, names and icon URLs
 * of the reply and source users.
 */
package com.cyvirix.ejian.moudel.personal.bean;

public class NoticeLikeBean {
	public String momentId;
	public String replyId;
	public NoticeMoment moment;
	public String replyTime;
	public String replyUserId;
	public String replyUserIdIconUrl;
	public String replyUserName;
	public String sourceUserId;
	public String sourceUserIdIconUrl;
	public String sourceUserName;

}
