/*
 * Serializable reply holding only a code and a message.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class CommonReturn implements Serializable{
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
	
	
}
