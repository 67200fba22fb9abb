/*
 * Holds one page of venue search results: matchCount as a string, and resultList, which
 * GetVenuesTask gives to the cover-flow adapter.
 */
package com.cyvirix.ejian.moudel.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @category 从服务器端返回的场馆类
 * 
 */
public class VenueListItem  implements Serializable{

	public String matchCount;
	public ArrayList<VenueListItemProviderList> resultList;
	
	
	private static final long serialVersionUID = 1L;
	@Override
	public String toString() {
		return "VenueListItem [matchCount=" + matchCount + ", resultList="
				+ resultList + "]";
	}
	

}
