/*
 * One provider entry for the home page, field for field the same as HomeDataAdList: icon, name,
 * target, url, searchContent, searchKey, providerId, resourceId and UserId, all strings, printed
 * in full by toString.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class HomeDataProList implements Serializable{
	private static final long serialVersionUID = 1L;
  public String icon;
   public String name;
   public String target;
   public String url;
   public String searchContent;
   public String searchKey;
   public String providerId;// 机构ID
   public String resourceId;// 资源ID
   public String UserId;
@Override
public String toString() {
	return "HomeDataProList [icon=" + icon + ", name=" + name + ", target="
			+ target + ", url=" + url + ", searchContent=" + searchContent
			+ ", searchKey=" + searchKey + ", providerId=" + providerId
			+ ", resourceId=" + resourceId + ", UserId=" + UserId + "]";
}
}
