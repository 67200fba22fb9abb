/*
 * Describes one provider entry: author id, name and icon, remark, appriseType, provider id and
 * time. It also holds a reply list, a like count with its likers, a liked flag and DynamicPicBean
 * images. QuanziDetailModel reuses this class as its data.
 */
package com.cyvirix.ejian.entity;

import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProviderAppriseInfodataList implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String id;
	/***用户姓名*/
	public String name;
	public String userId;
	/****用户头像*/
	public String userIcon;
	/**
	 * isLiked reads false when never set.
	 */
	public boolean  isLiked;
	public String remark;
	public String appriseType;
	public String providerId;
	public String createTime;
	public ArrayList<replyProviderAppriseInfodataList> replyList;
	/**点赞次数*/
	public String likeTimes;

	/**点赞的用户*/
	public ArrayList<QuanziLike> likeList;

	/**照片*/
	public ArrayList<DynamicPicBean> imageList;

	@Override
	public String toString() {
		// toString leaves out isLiked, likeTimes, likeList and imageList.
		return "ProviderAppriseInfodataList [id=" + id + ", name=" + name
				+ ", userId=" + userId + ", userIcon=" + userIcon + ", remark="
				+ remark + ", appriseType=" + appriseType + ", providerId="
				+ providerId + ", createTime=" + createTime + ", replyList="
				+ replyList + "]";
	}

}
