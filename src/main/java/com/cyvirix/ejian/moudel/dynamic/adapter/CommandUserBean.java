/*
 * Plain data holder for one user shown by CommentFriAdapter, filled directly through public
 * fields.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import com.cyvirix.ejian.entity.TagInfo;

import java.util.List;

public class CommandUserBean {

	public String userId;//":"推荐人id",  
	public String icon;//":"推荐人头像",  
	public String name;//":"推荐人姓名",  
	public List<TagInfo> tagList;//":["标签名称1","标签名称2","标签名称3"],  
}
