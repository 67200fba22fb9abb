/*
 * Top-level reply for a course list: code and msg plus a CourseListItemdate that holds the match
 * count and the result rows.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class CourseListItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public String msg;
	public String code;
	public CourseListItemdate data;
	@Override
	public String toString() {
		return "CourseListItem [msg=" + msg + ", code=" + code + ", data="
				+ data + "]";
	}
	
}
