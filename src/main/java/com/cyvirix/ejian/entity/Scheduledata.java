/*
 * Groups a list of VenueCourseritem entries under one date string and prints both in toString.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Scheduledata implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String date;
	public ArrayList<VenueCourseritem> list;
	@Override
	public String toString() {
		return "Scheduledata [date=" + date + ", list=" + list + "]";
	}

}
