/*
 * One set of collected providers: a count kept as a string and the list of CollectProvider
 * entries, both printed by toString.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectProviderdata implements Serializable{
	private static final long serialVersionUID = 1L;
	public String count;
	public  ArrayList<CollectProvider> list;
	@Override
	public String toString() {
		return "CollectProviderdata [count=" + count + ", list=" + list + "]";
	}
	
}
