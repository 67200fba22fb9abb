/*
 * Holds code, msg and a list of SplendidMomentdata posts; MSGMoment carries the same post type as
 * one object.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SplendidMoment implements Serializable {

	private static final long serialVersionUID = 1L;
	public String code;
	  public String msg;
	public ArrayList<SplendidMomentdata> data; 
	@Override
	public String toString() {
		return "SplendidMoment [code=" + code + ", msg=" + msg + ", data=" + data
				+ "]";
	}

}
