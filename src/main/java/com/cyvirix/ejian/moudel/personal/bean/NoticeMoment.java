/*
 * Moment embedded in notices, holding its content, msgId, pictures, publish time and the author's
 * id, name and icon.
 */
package com.cyvirix.ejian.moudel.personal.bean;

import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;

import java.util.List;

public class NoticeMoment {
	
	public String content;
	public String msgId;
	public List<DynamicPicBean> picList;
	public String pubTime;
	public String userIcon;
	public String userId;
	public String userName;
}
