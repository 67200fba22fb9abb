package com.cyvirix.ejian.activity.dateselector;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/**
	 * Total number of items the wheel can show.
	 */
	public int getItemsCount();
    /**
     * Gets wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    public String getCurrentId(int index);
    
    public int getMaximumLength();
}
