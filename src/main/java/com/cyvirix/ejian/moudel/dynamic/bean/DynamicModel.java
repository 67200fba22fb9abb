/*
 * Holds a feed response: a code, a message and the list of DynamicBean moments, each read and set
 * through plain accessors. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

import java.io.Serializable;
import java.util.ArrayList;

//动态列表数据
public class DynamicModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String code;
	private ArrayList<DynamicBean> data;
	private String msg;
	
	public String getCode() {
		return code;
	}
	
	public ArrayList<DynamicBean> getData() {
		return data;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setData(ArrayList<DynamicBean> data) {
		this.data = data;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
