/*
 * Adds a ReserveBean data field to the fields inherited from CommonJsonreturnModel.
 */
package com.cyvirix.ejian.moudel.business.bean;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;

import java.io.Serializable;

public class ReserveModel extends CommonJsonreturnModel implements Serializable {
	/**
	 * <p>data<br/></p>
	 * <p>resultMap</p>
	 */
	public ReserveBean data;

}
