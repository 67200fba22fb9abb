/*
 * Holds only an iconUrl string, the same field PublishMomentIcon carries next to code and msg.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class PublishMomentIcondata implements Serializable {

	private static final long serialVersionUID = 1L;
	public String iconUrl; 
	
	@Override
	public String toString() {
		return "PublishMomentIcondata [iconUrl=" + iconUrl + "]";
	}

}
