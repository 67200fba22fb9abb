/*
 * Caches one row's avatar, name, signature and follow-button views so MyConcernAdapter.getView can
 * reuse them on recycled rows.
 */
package com.cyvirix.ejian.moudel.personal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.view.CircleImageView;

class ViewHolder {
	CircleImageView mPhoto;
	TextView mTvName;
	TextView mGeXing;
	ImageView mGuanZhu;
	final MyConcernAdapter adapter;

	ViewHolder(MyConcernAdapter adapter) {
		this.adapter = adapter;
	}
}
