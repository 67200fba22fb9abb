/*
 * Keyword filter options for one city: its city value and cityName plus a list of keyword groups,
 * each a FiltrateDateItemKeywordsub with its own sub-keys.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FiltrateDateItemKeyword implements Serializable{
	private static final long serialVersionUID = 1L;
	public String city;
	public String cityName;
	public ArrayList<FiltrateDateItemKeywordsub> keywordList;
	@Override
	public String toString() {
		return "FiltrateDateItemKeyword [city=" + city + ", cityName="
				+ cityName + ", keywordList=" + keywordList + "]";
	}
	
}
