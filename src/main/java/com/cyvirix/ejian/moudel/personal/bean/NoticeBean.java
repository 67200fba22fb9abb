/*
 * Groups four notice lists: fans as ConcernUserBean, plus likes, replies and system notices, each
 * with its own type.
 */
package com.cyvirix.ejian.moudel.personal.bean;

import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;

import java.util.List;

public class NoticeBean {
	public List<ConcernUserBean> fannsList;
	//点赞
	public List<NoticeLikeBean> likeList;
	//回复 评论
	public List<NoticeReplyBean> replyList;
	//系统
	public List<NoticeSystemBean> systemList;

}
