/*
 * Reply whose data is a boolean rather than an object, false unless set, alongside code and msg.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class HasProduct implements Serializable{
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
	public boolean data;
	@Override
	public String toString() {
		return "HasProduct [code=" + code + ", msg=" + msg + ", data=" + data
				+ "]";
	}
	
}
