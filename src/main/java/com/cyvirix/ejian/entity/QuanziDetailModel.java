/*
 * Reuses ProviderAppriseInfodataList as a single data item on top of the inherited code and msg.
 */
package com.cyvirix.ejian.entity;

public class QuanziDetailModel extends CommonJsonreturnModel {
    public ProviderAppriseInfodataList data;

}
