/*
 * System notice made of seven string fields, including display text, type, object id and insert
 * time.
 */
package com.cyvirix.ejian.moudel.personal.bean;

public class NoticeSystemBean {
	public String extParameter;
	public String insertTime;
	public String noticeId;
	public String objectId;
	public String systemType;
	public String textShow;
	public String userId;

}
