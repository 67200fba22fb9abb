/*
 * Serializable slot holding startTime, duration and count, all as strings.
 */
package com.cyvirix.ejian.moudel.personal.bean;

import java.io.Serializable;

public class MyOrderMore implements Serializable{
	public String startTime;
	public String duration;
	public String count;
}
