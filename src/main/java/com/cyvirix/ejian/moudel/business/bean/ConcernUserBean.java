/*
 * Holds one user entry as public string fields that are read and written directly.
 */
package com.cyvirix.ejian.moudel.business.bean;

public class ConcernUserBean {

	public String icon;

	public String attention;

	public String userId;

	public String phoneName;

	public String signature;

	public String isNew;

	public String name;

	public String insertTime;

}
