/*
 * Holds a publish reply: code, msg, and a PublishMomentdata payload with the new message id and
 * its full and small image paths.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class PublishMoment implements Serializable {

	private static final long serialVersionUID = 1L;
	public String code;
	  public String msg;
	public PublishMomentdata data; 
	@Override
	public String toString() {
		return "PublishMoment [code=" + code + ", msg=" + msg + ", data=" + data
				+ "]";
	}

}
