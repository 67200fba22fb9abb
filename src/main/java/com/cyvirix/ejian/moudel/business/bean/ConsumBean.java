package com.cyvirix.ejian.moudel.business.bean;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;

import java.io.Serializable;

/**
 * The common response fields come from CommonJsonreturnModel; the payload is in data.
 */
public class ConsumBean extends CommonJsonreturnModel implements Serializable {
	/**
	 * <p>
	 * data<br/>
	 * </p>
	 * <p>
	 * data
	 * </p>
	 */
	public ConsumDate data;

}
