/*
 * Holds one user's profile as other users see it: userId, icon, name, gender, height, weight,
 * interests, like count, type, hxUserId, birthday, signature and system. Every one of these is a
 * string, and a list of recent photos sits alongside them.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HuanxinUserInfodata implements Serializable{

	private static final long serialVersionUID = 1L;
	
	   public String userId;
	    public String icon ;
		public String name ;
		public String gender ;
		/**
		 * height, weight and likeCount are strings, so any numeric use has to parse them and deal
		 * with null or non-numeric text.
		 */
		public String height;
		public String weight;
		public String interest ;
		/** 点赞数 */
		public String likeCount;
		/** 用户类型 */
		public String userType;
		/** 环信id */
		public String hxUserId;
		/** 生日 */
		public String birthday;
		/** 个性签名 */
		public String signature;
		public String system ;
	    /** 最新上传的照片*/
		public ArrayList<RecentlyPicList> recentlyPicList;
		
	@Override
	public String toString() {
		// toString prints every field, and each recentlyPicList element is rendered through
		// RecentlyPicList.toString.
		return "UserOrvisitorInfoItem [userId=" + userId + ", icon=" + icon
				+ ", name=" + name + ", gender=" + gender + ", height="
				+ height + ", weight=" + weight + ", interest=" + interest
				+ ", likeCount=" + likeCount + ", userType=" + userType
				+ ", hxUserId=" + hxUserId + ", birthday=" + birthday
				+ ", signature=" + signature + ", system=" + system
				+ ", recentlyPicList=" + recentlyPicList  + "]";
	}

}
