/*
 * Carries a reply of msg, code and an iconUrl string, declaring its own code and msg instead of
 * inheriting them from a shared base class.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class IconReturn implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String msg;
	public String code;
	public String iconUrl;

	@Override
	public String toString() {
		// Each string value is wrapped in single quotes, so a null field shows as 'null'.
		return "IconReturn{" +
				"msg='" + msg + '\'' +
				", code='" + code + '\'' +
				", iconUrl='" + iconUrl + '\'' +
				'}';
	}
}
