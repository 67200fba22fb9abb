/*
 * Holds the top-level venue search response; GetVenuesTask treats code "000" as success and only
 * then reads data.resultList.
 */
package com.cyvirix.ejian.moudel.business.bean;

import java.io.Serializable;

/**
 * @category 从服务器端返回的场馆实体类
 * 
 */
public class Venuelistenity implements Serializable {

	public String code;
	public String msg;
	public VenueListItem data;
	private static final long serialVersionUID = 1L;
	@Override
	public String toString() {
		return "Venuelistenity [code=" + code + ", msg=" + msg + ", data="
				+ data + "]";
	}

}
