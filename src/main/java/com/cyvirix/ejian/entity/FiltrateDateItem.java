/*
 * Holds the zone and keyword filter trees, each paired with a tag string and a boolean update
 * flag.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FiltrateDateItem implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Both flags are false unless the data sets them.
	 */
	public boolean zoneNeedUpdate;
	public boolean keywordNeedUpdate;
	public String zoneTag;
	public String keywordTag;
	public ArrayList<FiltrateDateItemZone> zone;
	public ArrayList<FiltrateDateItemKeyword> keyword;
	@Override
	public String toString() {
		return "FiltrateDateItem [zoneNeedUpdate=" + zoneNeedUpdate
				+ ", keywordNeedUpdate=" + keywordNeedUpdate + ", zoneTag="
				+ zoneTag + ", keywordTag=" + keywordTag + ", zone=" + zone
				+ ", keyword=" + keyword + "]";
	}
	
}
