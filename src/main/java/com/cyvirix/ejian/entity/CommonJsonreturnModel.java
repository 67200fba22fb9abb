/*
 * Base reply carrying the code and msg that CollectProviderlist, CollectResourcelist,
 * GetResourceEnity and HomePageData inherit alongside their own data field.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class CommonJsonreturnModel implements Serializable{
	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
	public CommonJsonreturnModel(){
		
	}
	@Override
	public String toString() {
		return "CommonJsonreturnModel [, code=" + code + ", msg=" + msg + "]";
	}
	
	
}
