/*
 * Serializable venue detail: identity, images, address and coordinates, fee and opening status,
 * transport and description text, popularity counters and the viewer's collect and like flags.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class VenueInfodata implements Serializable{


	private static final long serialVersionUID = 1L;
	
	public String   id; //	主键id
	public String   images; //	图片列表
	public String   name; //	场馆名

	public String   addr; //	场馆地址
	public String   xpos; //	经度
	public String   ypos; //	纬度
	/**
	 * Primitive int, so an absent value reads 0, which the field comment marks as charged.
	 */
	public int   isFree; //	 1：免费  0：收费
	
	
	public String   status; //	场馆开放状态
	public String   statusName; //	场馆开放状态名称
	
	
	public String   busline; //	公交站名，交通工具
	public String   intro; //	具体介绍
	public String   warmHint; //	温馨提示
	public String   hotCount; //	站点热度
	public String   collectTimes; //	收藏次数
	public String   viewTimes;
	public String   likeTimes; //	点赞次数
	
	public String   linkNumber;
	public String   batchId; //	抢券批次号，空表示没有
	
	/**
	 * Primitive boolean, so it defaults to false (not collected) when unset; isLiked behaves the
	 * same.
	 */
	public boolean   isCollected; //	是否收藏 true：已收藏 false：未收藏
	public boolean   isLiked; //	是否被赞 true：已点赞 false：未点赞

	
	/**
	 * Leaves out isFree and batchId.
	 */
	@Override
	public String toString() {
		return "VenueInfodata [id=" + id + ", images=" + images + ", name="
				+ name + ", addr=" + addr + ", xpos=" + xpos + ", ypos=" + ypos
				+ ", status=" + status + ", statusName=" + statusName
				+ ", busline=" + busline + ", intro=" + intro
				+ ", warmHint=" + warmHint + ", hotCount=" + hotCount
				+ ", collectTimes=" + collectTimes + ", viewTimes="
				+ viewTimes + ", likeTimes=" + likeTimes + ", linkNumber="
				+ linkNumber + ", isCollected=" + isCollected + ", isLiked="
				+ isLiked + "]";
	}
}
