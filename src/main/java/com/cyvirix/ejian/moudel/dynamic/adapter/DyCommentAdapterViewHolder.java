/*
 * Caches one DyCommentAdapter row's avatar, name, time, content and delete views, so getView finds
 * them once per inflated row.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.widget.TextView;

import com.cyvirix.ejian.view.CircleImageView;

class DyCommentAdapterViewHolder{
	CircleImageView mIvPhoto;
	TextView mTvName;
	TextView mTime;
	TextView mContent;
	TextView mDelet;
	final DyCommentAdapter adapter;
	
	DyCommentAdapterViewHolder(DyCommentAdapter adapter){
		this.adapter = adapter;
	}
	
}
