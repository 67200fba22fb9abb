/*
 * Holds one post: id, content, publish time, like count as a string, a liked flag, and the
 * author's id, name and icon. It also has three lists for likes, replies and pictures, each with
 * its own element class.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SplendidMomentdata implements Serializable {

	private static final long serialVersionUID = 1L;
	public String msgId;
	  public String content;
	  public String pubTime;
	  public String likeTimes;
	  public boolean isLiked;
	  public String userId;
	  public String userName;
	  public String userIcon;
	  /**点赞的人*/
	  public ArrayList<SplendidMomentlikeList> likeList;	 /**回复*/
      /**
       * replyList is the field documented by the comment that ends the line above.
       */
      public ArrayList<SplendidMomentreplyList> replyList;
	  public ArrayList<SplendidMomentpicList> picList;	
	  
	  
	@Override
	public String toString() {
		// toString prints every field except content.
		return "SplendidMomentdata [msgId=" + msgId + ", userId=" + userId
				+ ", userName=" + userName + ", userIcon=" + userIcon
				+ ", pubTime=" + pubTime + ", likeTimes=" + likeTimes
				+ ", isLiked=" + isLiked + ", likeList=" + likeList
				+ ", replyList=" + replyList + ", picList=" + picList + "]";
	} 

}
