/*
 * Serializable response wrapper that pairs a code and msg with a MyConsumeBean1 data payload.
 */
package com.cyvirix.ejian.moudel.personal.bean;

import java.io.Serializable;

public class MyConsumeModel implements Serializable{
	private static final long serialVersionUID = 1L;
	public String code;
	public MyConsumeBean1 data;
	public String msg;

}
