/*
 * Leaf of the keyword tree: an id and a name, with no further children.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class FiltrateDateItemKeywordsubKey implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	@Override
	public String toString() {
		return "FiltrateDateItemKeywordsubKey [id=" + id + ", name=" + name
				+ "]";
	}
	
}
