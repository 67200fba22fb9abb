/*
 * Response wrapper holding a code, a msg and a NoticeBean payload.
 */
package com.cyvirix.ejian.moudel.personal.bean;

public class NoticeModel {
	public String code;
	public NoticeBean data;
	public String msg;
}
