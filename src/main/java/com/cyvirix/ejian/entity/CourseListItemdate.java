/*
 * Middle layer of the course list reply: matchCount kept as a string and the list of
 * CourseListItemdateList rows, both printed by toString.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseListItemdate implements Serializable{
	private static final long serialVersionUID = 1L;
	public String matchCount;
	public ArrayList<CourseListItemdateList> resultList;
	@Override
	public String toString() {
		return "CourseListItemdate [matchCount=" + matchCount + ", resultList="
				+ resultList + "]";
	}
	
}
