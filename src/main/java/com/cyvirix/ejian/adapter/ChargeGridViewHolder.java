/*
 * Caches the child views of one payment grid cell and its charge type, kept in the cell's tag.
 */
package com.cyvirix.ejian.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ChargeGridViewHolder {
	TextView channel_name;
	ImageView iv_mark;
	ImageView channel_icon;
	ImageView v_chong_zhi_fu_xian1;
	int channel_id;
	final ChargeGridAdapter adapter;

	public ChargeGridViewHolder(ChargeGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
