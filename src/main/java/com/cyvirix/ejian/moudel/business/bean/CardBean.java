package com.cyvirix.ejian.moudel.business.bean;

/**
 * 礼券
 */
public class CardBean {
	/**
	 * <p>礼券id<br/></p>
	 * <p>id</p>
	 */
	public String id;
	/**
	 * <p>礼券名字<br/></p>
	 * <p>name</p>
	 */
	public String name;
	/**
	 * <p>礼券售卖价格<br/></p>
	 * <p>salePrice</p>
	 */
	public String price;
	/**
	 * <p>礼券场馆<br/></p>
	 * <p>providerId</p>
	 */
	public String providerId;
	/**
	 * <p>ad.resourceId<br/></p>
	 * <p>resourceId</p>
	 */
	public String resourceId;
	/**
	 * <p>礼券备注<br/></p>
	 * <p>remark</p>
	 */
	public String remark;
	
	/**
	 * <p><br/></p>
	 * <p>salePrice</p>
	 */
	public String salePrice;

	/**
	 * Private unlike the other fields and read only through getFlag and setFlag; it starts at 0
	 * until set.
	 */
	private int flag;
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
}
