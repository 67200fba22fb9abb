/*
 * Caches one FansAdapter row's name, avatar, new-marker, time and clickable row views, so getView
 * looks them up only when inflating.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.view.CircleImageView;

class FansAdapterViewHolder {
	TextView mName;
	CircleImageView mPhoto;
	ImageView mRed;
	TextView mTime;
	View mRl;
	final FansAdapter adapter;
	FansAdapterViewHolder(FansAdapter adapter){
		this.adapter = adapter;
	}
}
