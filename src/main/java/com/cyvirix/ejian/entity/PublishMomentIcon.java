/*
 * Adds an iconUrl directly to the inherited code and msg; PublishMomentIcondata carries the same
 * field on its own.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class PublishMomentIcon extends CommonJsonreturnModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String iconUrl; 
	@Override
	public String toString() {
		return "PublishMomentIcon [iconUrl=" + iconUrl + "]";
	}

}
