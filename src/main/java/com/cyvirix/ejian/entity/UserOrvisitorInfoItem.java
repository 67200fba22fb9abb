/*
 * Serializable profile detail for a user or visitor: body and interest fields, counters kept as
 * strings, chat id, tags and recent picture entries.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserOrvisitorInfoItem  implements Serializable {

	private static final long serialVersionUID = 1L;
	public String userId;
	public String icon;
	public String name;
	public String gender;
	public String height;
	public String weight;
    public String interest;
	/**
	 * This count and the totals below are held as strings, so callers must parse them before doing
	 * arithmetic.
	 */
	public String likeCount;
	public String userType; //	用户类型标签        
	public String hxUserId ;//     环信用户Id
	public String birthday; //  用户生日
	public String signature;
	public String system;
	public String attention;
	
	public String background; // 背景图片地址 
	public String  totalMoment; // 总动态
	public String totalLike; //  总点赞数
	public String totalImage; // 总相片
	public String totalHour; //  总次数

	
	public ArrayList<TagInfo> tagList;
	public ArrayList<RecentlyPicList> recentlyPicList;



	/**
	 * Leaves out attention, background, the four totals and tagList, so those values never appear
	 * in text built from this method.
	 */
	@Override
	public String toString() {
		return "UserOrvisitorInfoItem [userId=" + userId + ", icon=" + icon
				+ ", name=" + name + ", gender=" + gender + ", height="
				+ height + ", weight=" + weight + ", interest=" + interest
				+ ", likeCount=" + likeCount + ", userType=" + userType
				+ ", hxUserId=" + hxUserId + ", birthday=" + birthday
				+ ", signature=" + signature + ", system=" + system
				+ ", recentlyPicList=" + recentlyPicList + "]";
	}
}
