/*
 * Second level of the zone tree, holding an id, a name and FiltrateDateItemZoneSubItem leaves in
 * subList.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FiltrateDateItemZoneSub implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public ArrayList<FiltrateDateItemZoneSubItem> subList;
	@Override
	public String toString() {
		return "FiltrateDateItemZoneSub [id=" + id + ", name=" + name
				+ ", subList=" + subList + "]";
	}
	
}
