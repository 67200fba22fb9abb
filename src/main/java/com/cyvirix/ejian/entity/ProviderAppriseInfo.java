/*
 * Adds a ProviderAppriseInfodata payload, a count with a list of entries, to the inherited code
 * and msg.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class ProviderAppriseInfo extends CommonJsonreturnModel implements Serializable{

	private static final long serialVersionUID = 1L;
	public ProviderAppriseInfodata data;
	@Override
	public String toString() {
		return "ProviderAppriseInfo [data=" + data + "]";
	}

}
