/*
 * Adds a list of HuanxinUserInfodata profiles as data to the fields inherited from
 * CommonJsonreturnModel.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Huanxinuserinfo extends CommonJsonreturnModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<HuanxinUserInfodata> data;

	@Override
	public String toString() {
		// Only data is printed; the inherited code and msg are not.
		return "Huanxinuserinfo [data=" + data + "]";
	}

}
