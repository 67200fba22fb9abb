/*
 * Reply for one resource lookup: inherited code and msg plus a GetResourceEnitydata payload;
 * toString prints only the payload.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class GetResourceEnity extends CommonJsonreturnModel implements Serializable{
	private static final long serialVersionUID = 1L;

	public GetResourceEnitydata data;

	@Override
	public String toString() {
		return "GetResourceEnity [data=" + data + "]";
	}
	
}
