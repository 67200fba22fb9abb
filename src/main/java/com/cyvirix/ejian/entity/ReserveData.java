/*
 * Holds a reservation result: order id, consumed amount, balance, guarantee as a string, campaign
 * count and a list of CampaignDetail entries.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.List;

public class ReserveData implements Serializable{
	
	public String orderId;
	public String consumeAmt;
	public String balance;
	public String guarantee; //是否减免
	public String reserveCampaignCount;
	public List<CampaignDetail> campaignDetailList;

}
