/*
 * Holds a list of MyCollectiondatalist entries and a separate count string that is not computed
 * from the list.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCollectiondata implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String count;
	public ArrayList<MyCollectiondatalist> list;
	@Override
	public String toString() {
		return "MyCollectiondata [count=" + count + ", list=" + list + "]";
	}

}
