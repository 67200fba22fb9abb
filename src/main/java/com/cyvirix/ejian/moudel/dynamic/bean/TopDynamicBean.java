/*
 * Carries one cover item of the feed as plain strings: its id, type, name, icon, picture,
 * description and owning user id. Every field is reached through a getter and setter with no
 * checks, so unset fields stay null. Because it is Serializable, it can be stored in a Bundle or
 * passed as an Intent extra.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

import java.io.Serializable;

//封面动态
public class TopDynamicBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String topId;
	private String type;
	private String name;
	private String icon;
	private String picture;
	private String descript;
	private String userId;
	
	public String getTopId() {
		return topId;
	}
	
	public String getType() {
		return type;
	}
	
	public String getName() {
		return name;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public String getPicture() {
		return picture;
	}
	
	public String getDescript() {
		return descript;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setTopId(String topId) {
		this.topId = topId;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setPicture(String picture) {
		this.picture = picture;
	}
	
	public void setDescript(String descript) {
		this.descript = descript;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
