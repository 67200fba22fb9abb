package com.cyvirix.ejian.moudel.business.bean;

import java.io.Serializable;

/**
 * Each item has its own code and msg, so items in one reservation can report different results.
 */
public class ReserveitemBean implements Serializable {
	/**
	 * <p>code<br/>000</p>
	 * <p>code</p>
	 */
	public String code;
	/**
	 * <p>msg<br/>"success"</p>
	 * <p>msg</p>
	 */
	public String msg;
	/**
	 * <p>id<br/></p>
	 * <p>id</p>
	 */
	public String id;
	/**
	 * <p>duration<br/></p>
	 * <p>duration</p>
	 */
	public String duration;
	/**
	 * <p>startTime<br/></p>
	 * <p>startTime</p>
	 */
	public String startTime;
	/**
	 * <p>reserveCount<br/></p>
	 * <p>reserveCount</p>
	 */
	public String reserveCount;
	/**
	 * <p>price<br/></p>
	 * <p>price</p>
	 */
	public String price;		
}
