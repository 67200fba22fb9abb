/*
 * Describes one entry of the collection list: provider and venue ids and names, start time,
 * duration, campaign id, image, count, amount, reserve id, a list of MyOrderMore consume times,
 * and three boolean status flags.
 */
package com.cyvirix.ejian.entity;

import com.cyvirix.ejian.moudel.personal.bean.MyOrderMore;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCollectiondatalist  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**服务商ID*/
	public String providerId;
	public String providerName;
	/**场地ID*/
	public String resourceId;
	public String resourceName;
	
	public String startTime;
	/**时长*/
	public String duration;
	/**活动ID*/
	public String campaignId;
	
	public String proImg;
	
	/**数量*/
	public String count;
	
	/**消费金额*/
	public String consumeAmt;
	
	/**预留ID*/
	public String reserveId;
	
	/**消费时间列表*/
    public ArrayList<MyOrderMore> consumeTimeList;
	
    /**
     * The three flags default to false when never set, so an entry without status data reads as
     * not appraised, not consumed and not expired.
     */
    public  boolean isApprised;
	
    public  boolean isConsumed;
    public  boolean isExpired;

	@Override
	public String toString() {
		// toString starts with reserveId and leaves out proImg, count, consumeAmt and
		// consumeTimeList.
		return "MyCollectiondatalist{" +
				"reserveId='" + reserveId + '\'' +
				", providerId='" + providerId + '\'' +
				", providerName='" + providerName + '\'' +
				", resourceId='" + resourceId + '\'' +
				", resourceName='" + resourceName + '\'' +
				", startTime='" + startTime + '\'' +
				", duration='" + duration + '\'' +
				", campaignId='" + campaignId + '\'' +
				", isConsumed=" + isConsumed +
				", isExpired=" + isExpired +
				", isApprised=" + isApprised +
				'}';
	}
}
