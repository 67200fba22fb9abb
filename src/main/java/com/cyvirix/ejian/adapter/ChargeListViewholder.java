/*
 * Holds the three text views of one purchase row, cached in that row's tag.
 */
package com.cyvirix.ejian.adapter;

import android.widget.TextView;

class ChargeListViewholder {
	public TextView tv_money;
	public TextView tv_time;
	public TextView tv_state;
	final ChargeListAdapter adapter;

	ChargeListViewholder(ChargeListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
