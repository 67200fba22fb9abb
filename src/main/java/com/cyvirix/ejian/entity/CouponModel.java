/*
 * Reply wrapping a single CouponBean with a code and a message.
 */
package com.cyvirix.ejian.entity;

public class CouponModel {
	public String code;
	public CouponBean data;
	public String msg;
}
