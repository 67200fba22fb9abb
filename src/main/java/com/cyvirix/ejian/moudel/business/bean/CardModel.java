package com.cyvirix.ejian.moudel.business.bean;

import java.util.ArrayList;

/**
 * 礼券
 */
public class CardModel {

	/**
	 * <p>code<br/>000</p>
	 * <p>status</p>
	 */
	public String code;
	/**
	 * <p>msg<br/>"success"</p>
	 * <p>information</p>
	 */
	public String msg;
	/**
	 * <p>data<br/></p>
	 * <p>resultMap</p>
	 */
	public ArrayList<CardBean> data;
}
