/*
 * Wraps a ReserveData payload with the inherited code and msg; toString prints only data.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class ReserveResource  extends CommonJsonreturnModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public ReserveData data;
	@Override
	public String toString() {
		return "ReserveResource [data=" + data + "]";
	}

}
