/*
 * Serializable root of the filter data: reply code and msg, a FiltrateDateItem with the zone and
 * keyword trees, a list of business areas, and titles plus option sets for the curriculum, course
 * and coach filters.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 筛选数据
 */

public class FiltrateDate implements Serializable{
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
	public String businesstitle;
	public FiltrateDateItem data;
	public ArrayList<Businessarea> businessarea;
	public String curriculum;
	public String  filterateCoash_specific_title;
	public String FiltrateCoashSex_titile;
	public FiltrateCurriculum filtrartecurricum;
	public FCourse course;
	public FilterCoash filtercoash;
	@Override
	public String toString() {
		// Nested objects print through their own toString, so the whole filter tree appears in
		// this one string.
		return "FiltrateDate [code=" + code + ", msg=" + msg + ", data="
				+ data + ", businesstitle=" + businesstitle + ", businessarea="
				+ businessarea + ", curriculum=" + curriculum
				+ ", filtrartecurricum=" + filtrartecurricum + ", course="
				+ course + ", FiltrateCoashSex_titile=" + FiltrateCoashSex_titile
				+ ", filterateCoash_specific_title=" + filterateCoash_specific_title
				+ ", filtercoash=" + filtercoash 
				+ "]";
	}
	
	
}
