/*
 * Adds a MyCollectiondata payload to the inherited code and msg, which toString reads from
 * CommonJsonreturnModel.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class MyCollection extends CommonJsonreturnModel implements Serializable{

	private static final long serialVersionUID = 1L;
	public MyCollectiondata data;
	@Override
	public String toString() {
		return "MyCollection [code=" + code + ", msg=" + msg + ", data=" + data
				+ "]"; 
	}

}
