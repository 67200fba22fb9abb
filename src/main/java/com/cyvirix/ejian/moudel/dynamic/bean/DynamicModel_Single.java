/*
 * Holds a single-moment response: a code, a message and one DynamicBean in data. It has the same
 * shape as DynamicModel, but with one item instead of a list.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

import java.io.Serializable;

//单条动态数据
public class DynamicModel_Single implements Serializable{
	private static final long serialVersionUID = 1L;
	private String code;
	private DynamicBean data;
	private String msg;
	
	public String getCode() {
		return code;
	}
	
	public DynamicBean getData() {
		return data;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setData(DynamicBean data) {
		this.data = data;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
