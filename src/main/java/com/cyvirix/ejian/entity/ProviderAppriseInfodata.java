/*
 * Holds a list of ProviderAppriseInfodataList entries and a separate count string that is not
 * computed from the list.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProviderAppriseInfodata implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String count;
	public ArrayList<ProviderAppriseInfodataList> list;
	@Override
	public String toString() {
		return "ProviderAppriseInfodata [count=" + count + ", list=" + list
				+ "]";
	}

 
}
