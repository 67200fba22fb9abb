/*
 * Holds a message id and two image paths, src and smallSrc, the same pair that RecentlyPicList and
 * SplendidMomentpicList hold.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class PublishMomentdata implements Serializable {

	private static final long serialVersionUID = 1L;
	public String msgId;
	  public String src;
	  public String smallSrc;
	@Override
	public String toString() {
		return "PublishMomentdata [msgId=" + msgId + ", src=" + src
				+ ", smallSrc=" + smallSrc + "]"; 
	}

}
