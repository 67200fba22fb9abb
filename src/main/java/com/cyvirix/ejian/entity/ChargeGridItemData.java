/*
 * Describes one choice in a charge grid: a numeric type, a name and a selection flag.
 */
package com.cyvirix.ejian.entity;

public class ChargeGridItemData {
	public int chargeType;
	private String chargeName;
	/**
	 * Starts false and changes only through setSeled; nothing in this class stops several items
	 * from being selected at once.
	 */
	private boolean isSeled=false;
	
	public ChargeGridItemData(int chargeType, String chargeName){
		this.chargeType = chargeType;
		this.chargeName = chargeName;
	}
	
	public String getChargeName() {
		return chargeName;
	}
	public int getChargeType() {
		return chargeType;
	}
	public boolean isSeled() {
		return isSeled;
	}
	
	public void setChargeName(String chargeName) {
		this.chargeName = chargeName;
	}
	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}
	public void setSeled(boolean isSeled) {
		this.isSeled = isSeled;
	}
}
