/*
 * Plain string record with data, icon, project, site and time fields. Unlike most beans in this
 * package it is not Serializable, so it cannot be put in an Intent as a Serializable extra.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

public class SporthisrotyBean {
	private String data;
	private String icon;
	private String project;
	private String  site;
	private String  time;
	public String getData() {
		return data;
	}
	public String getIcon() {
		return icon;
	}
	public String getProject() {
		return project;
	}
	public String getSite() {
		return site;
	}
	public String getTime() {
		return time;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
