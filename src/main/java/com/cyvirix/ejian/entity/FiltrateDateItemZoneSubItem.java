/*
 * Leaf of the zone tree: only an id and a name, the third level below FiltrateDateItemZone.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class FiltrateDateItemZoneSubItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	@Override
	public String toString() {
		return "FiltrateDateItemZoneSubItem [id=" + id + ", name=" + name + "]";
	}
	
}
