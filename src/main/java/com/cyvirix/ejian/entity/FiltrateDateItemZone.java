/*
 * Top level of the zone tree: an id, a name and a subList of FiltrateDateItemZoneSub entries,
 * printed level by level by toString.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FiltrateDateItemZone implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public ArrayList<FiltrateDateItemZoneSub> subList;
	@Override
	public String toString() {
		return "FiltrateDateItemZone [id=" + id + ", name=" + name
				+ ", subList=" + subList + "]";
	}
	
}
