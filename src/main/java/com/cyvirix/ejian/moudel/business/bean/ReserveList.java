/*
 * Holds one ReserveList entry; every value, counts and times included, is a string, so numeric use
 * needs parsing first.
 */
package com.cyvirix.ejian.moudel.business.bean;

import java.io.Serializable;

/**
 * 免戳
 */
public class ReserveList implements Serializable {

	/**
	 * 签发的券id
	 */
	public String cardId;

	public String totalAmt;

	public String recommender;

	public String reserveCount;

	/**
	 * 开始时间
	 */
	public String startTime;

	public String duration;

}
