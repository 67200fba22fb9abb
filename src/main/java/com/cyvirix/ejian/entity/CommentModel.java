/*
 * Reply shape with a code, a message and a single string of data.
 */
package com.cyvirix.ejian.entity;

public class CommentModel {
	public String code;
	public String msg;
	public String data;
}
