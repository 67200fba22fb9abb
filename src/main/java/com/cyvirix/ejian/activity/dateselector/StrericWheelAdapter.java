/*
 * Serves a string array to a wheel, returning trimmed items by index or null for indexes outside
 * the array.
 */
package com.cyvirix.ejian.activity.dateselector;

public class StrericWheelAdapter implements WheelAdapter {
	private String[] strContents;
	
	public StrericWheelAdapter(String[] strContents) {
		super();
		// Keeps a reference to the caller's array rather than a copy, so later edits to that array
		// show up through getItem.
		this.strContents = strContents;
	}
	
	@Override
	public String getItem(int index) {
		// Out-of-range indexes, such as -1 or the array length, yield null instead of throwing.
		if (index >= 0 && index < getItemsCount()) {
			return strContents[index].trim();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return strContents.length;
	}

	@Override
	public int getMaximumLength() {
		// Returns a fixed 7 whatever the array holds.
		return 7;
	}

	@Override
	public String getCurrentId(int index) {
		return null;
	}

	public String[] getStrContents() {
		return strContents;
	}

	public void setStrContents(String[] strContents) {
		this.strContents = strContents;
	}

}
