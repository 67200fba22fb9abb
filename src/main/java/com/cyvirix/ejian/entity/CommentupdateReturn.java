/*
 * Serializable reply to a comment update: code, msg and a string data field, all printed by
 * toString.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class CommentupdateReturn implements Serializable{
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
	public String data;
	@Override
	public String toString() {
		return "CommentupdateReturn [code=" + code + ", msg=" + msg + ", data="
				+ data + "]";
	}
	
}
