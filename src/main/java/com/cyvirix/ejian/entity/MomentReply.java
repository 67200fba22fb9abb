/*
 * Holds code, msg and a data value kept as a plain string rather than a nested object.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class MomentReply implements Serializable {

	private static final long serialVersionUID = 1L;
	public String code;
	  public String msg;
	public String data; 
	
	
	@Override
	public String toString() {
		return "MomentReply [code=" + code + ", msg=" + msg + ", data=" + data
				+ "]";
	} 

}
