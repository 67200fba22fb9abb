/*
 * Holds code, msg and a single SplendidMomentdata post; SplendidMoment carries the same post type
 * as a list instead.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class MSGMoment implements Serializable {

	private static final long serialVersionUID = 1L;
	public String code;
	  public String msg;
	public SplendidMomentdata data; 
	@Override
	public String toString() {
		return "MSGMoment [code=" + code + ", msg=" + msg + ", data=" + data
				+ "]";
	} 

}
