/*
 * Serializable picture entry that holds two image sources, a small one and a full one, as plain
 * strings with matching getters and setters.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

import java.io.Serializable;

public class DynamicPicBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String smallSrc;
	private String src;
	
	public String getSmallSrc() {
		return smallSrc;
	}
	
	public String getSrc() {
		return src;
	}
	
	public void setSmallSrc(String smallSrc) {
		this.smallSrc = smallSrc;
	}
	
	public void setSrc(String src) {
		this.src = src;
	}
	
}
