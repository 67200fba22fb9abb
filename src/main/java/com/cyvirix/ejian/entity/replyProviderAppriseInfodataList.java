package com.cyvirix.ejian.entity;

import java.io.Serializable;

/**
 * One review entry. appriseType is 1 for a venue and 2 for a coach, and providerId points to that
 * venue or coach; all fields are strings.
 */
public class replyProviderAppriseInfodataList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	public String  id; //		Number	主键
	public String  name; //	String	用户名字
	public String  userId; //	String	用户Id
	public String  UserIcon; //	String	用户头像
	public String  remark;//	String	评价内容
	public String  appriseType;//		Number	评价类型：1 - 场馆评价，2 - 教练评价
	public String  providerId;//	Number	场馆或教练id
	public String  createTime;//	Number	创建时间
	
	@Override
	public String toString() {
		return "replyProviderAppriseInfodataList [id=" + id + ", name=" + name
				+ ", userId=" + userId + ", UserIcon=" + UserIcon + ", remark="
				+ remark + ", appriseType=" + appriseType + ", providerId="
				+ providerId + ", createTime=" + createTime + "]";
				}
}
