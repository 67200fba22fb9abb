/*
 * Response envelope pairing a result code and message with one user-or-visitor profile item, all
 * public and serializable.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

/***
 * 用户或者游客信息
 */
public class UserOrvisitorInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
    
   public String msg;
   
   public  UserOrvisitorInfoItem  data;

@Override
public String toString() {
	return "UserOrvisitorInfo [code=" + code + ", msg=" + msg + ", data="
			+ data + ",]";
}
}
