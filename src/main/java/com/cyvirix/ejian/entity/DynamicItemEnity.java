/*
 * One item in a dynamic feed: image URL, time, praiseNo and praiseName, all strings.
 */
package com.cyvirix.ejian.entity;

public class DynamicItemEnity {
    public String imageurl;
    public String time;
    public String praiseNo;
    public String praiseName;
    
	@Override
	public String toString() {
		return "DynamicItemEnity [imageurl=" + imageurl + ", time=" + time
				+ ", praiseNo=" + praiseNo + ", praiseName=" + praiseName
				+ "]";
	}
    
}
