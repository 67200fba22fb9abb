/*
 * Caches one ConcernAdapter row's avatar, name, signature and follow-button views so getView can
 * skip repeated lookups.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ConcernAdapterViewHolder {
	ImageView mPhoto ;
	TextView mName;
	TextView mGexing;
	ImageView mConcern;
	final ConcernAdapter adapter;
	
	ConcernAdapterViewHolder(ConcernAdapter adapter){
		this.adapter = adapter;
	}
}
