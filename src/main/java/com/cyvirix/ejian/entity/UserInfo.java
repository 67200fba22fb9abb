/*
 * Serializable user profile with identity, chat-account credentials, appearance fields and a tag
 * list.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String userId;
	public String hxUserId;// 环信用户Id
	public String hxPassword;// 环信密码
	public String gender;
	public String icon;
	public String sig;
	public String background;// 背景图片地址
	public List<TagInfo> tagList;



	/**
	 * The password is never printed: a non-null value shows as *** and null stays null; background
	 * is left out of the text.
	 */
	@Override
	public String toString() {
		return "UserInfo{" +
				"name='" + name + '\'' +
				", userId='" + userId + '\'' +
				", gender='" + gender + '\'' +
				", icon='" + icon + '\'' +
				", sig='" + sig + '\'' +
				", hxUserId='" + hxUserId + '\'' +
				", hxPassword='" + (hxPassword == null ? null : "***") + '\'' +
				", tagList=" + tagList +
				'}';
	}
}
