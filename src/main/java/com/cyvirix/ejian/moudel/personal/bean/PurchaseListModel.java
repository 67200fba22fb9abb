/*
 * Adds a PurchaseListBean data field to the fields inherited from CommonJsonreturnModel.
 */
package com.cyvirix.ejian.moudel.personal.bean;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.entity.PurchaseListBean;

public class PurchaseListModel extends CommonJsonreturnModel {
	//个人采购单列表{Json}
	public PurchaseListBean data;
}
