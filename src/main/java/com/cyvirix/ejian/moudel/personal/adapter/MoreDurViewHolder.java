/*
 * Caches the two text views of one popup row as that row's tag.
 */
package com.cyvirix.ejian.moudel.personal.adapter;

import android.widget.TextView;

class MoreDurViewHolder {
	TextView mTvDuration;
	TextView mTvCount;
	final MoreDurAdapter adapter;

	MoreDurViewHolder(MoreDurAdapter adapter) {

		this.adapter = adapter;

	}
}
