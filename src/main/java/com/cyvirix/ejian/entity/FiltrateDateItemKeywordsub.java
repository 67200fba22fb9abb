/*
 * Middle level of the keyword tree: an id and name for one keyword group and its
 * FiltrateDateItemKeywordsubKey children in sub.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FiltrateDateItemKeywordsub implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public ArrayList<FiltrateDateItemKeywordsubKey> sub;
	@Override
	public String toString() {
		return "FiltrateDateItemKeywordsub [id=" + id + ", name=" + name
				+ ", sub=" + sub + "]";
	}
	
}
