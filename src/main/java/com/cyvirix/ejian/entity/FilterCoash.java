/*
 * Two string arrays of filter options, one for sex and one for sportsspecific.
 */
package com.cyvirix.ejian.entity;

public class FilterCoash {
	public String[] sex;
	public String[] sportsspecific;
}
