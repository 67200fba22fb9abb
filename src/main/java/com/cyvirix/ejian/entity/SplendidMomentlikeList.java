/*
 * Holds one like on a post: the liker's id, name and icon, the like time and a userId, the same
 * fields as Likebean1. Unlike Likebean1, it implements Serializable.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class SplendidMomentlikeList  implements Serializable{

	private static final long serialVersionUID = 1L;
	
	  public String likeUserId;
	  public String likeUserName;
	  public String likeUserIcon;
	  public String likeTime;
	public String userId;
	public SplendidMomentlikeList() {
		super();
	}

	@Override
	public String toString() {
		// toString leaves out userId.
		return "SplendidMomentlikeList [replyUserId=" + likeUserId
				+ ", likeUserName=" + likeUserName + ", likeUserIcon="
				+ likeUserIcon + ",likeTime " + likeTime + "]";
	} 

}
