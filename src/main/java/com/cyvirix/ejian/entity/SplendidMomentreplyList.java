/*
 * Holds one reply on a post: reply id, source and replying user ids with their icon URLs, reply
 * time and text. All fields are strings, and toString prints each one.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class SplendidMomentreplyList implements Serializable {

	private static final long serialVersionUID = 1L;
/**
 * Each of the two user ids has its own icon URL field next to it.
 */
public String replyId;
  public String sourceUserId;
  public String sourceUserIdIconUrl;
  public String replyUserId;
  public String replyUserIdIconUrl;
  public String replyTime;
  public String replyContent;
  
	@Override
	public String toString() {
		return "SplendidMomentreplyList [replyId=" + replyId
				+ ", sourceUserId=" + sourceUserId + ", sourceUserIdIconUrl="
				+ sourceUserIdIconUrl + ", replyUserId=" + replyUserId
				+ ", replyUserIdIconUrl=" + replyUserIdIconUrl + ", replyTime="
				+ replyTime + ", replyContent=" + replyContent + "]";
	}

}
