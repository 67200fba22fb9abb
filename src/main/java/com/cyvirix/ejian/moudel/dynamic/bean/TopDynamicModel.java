/*
 * Serializable response wrapper that holds a code, a message and an ArrayList of TopDynamicBean
 * items, the same item type that TopDynamicAdapter displays.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

import java.io.Serializable;
import java.util.ArrayList;

//封面动态数据
public class TopDynamicModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String code;
	/**
	 * getData returns this list itself, so it can go straight to TopDynamicAdapter.setData; it is
	 * null until set.
	 */
	private ArrayList<TopDynamicBean> data;
	private String msg;
	
	public String getCode() {
		return code;
	}
	
	public ArrayList<TopDynamicBean> getData() {
		return data;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setData(ArrayList<TopDynamicBean> data) {
		this.data = data;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
