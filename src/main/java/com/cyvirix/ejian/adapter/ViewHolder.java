/*
 * Holds the views of one post row so getView looks them up once per inflated row; it is stored as
 * the row's tag and reused when the row is recycled.
 */
package com.cyvirix.ejian.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.view.CircleImageView;
import com.cyvirix.ejian.view.MyGridView;

class ViewHolder {
	public CircleImageView mIvPhoto;
	public TextView mTvName;
	public TextView mTime;
	public TextView mContent;
	public MyGridView myGridView;
	public View mLlNice;
	public TextView mTvNice;
	public TextView mMoreLick;
	public ImageView mTvDelet;
	public ImageView mShare,mLike,mComment,mLike1;


	public GridView mDyIconGv;
	final DynamicPictureAdapter adapter;

	ViewHolder(DynamicPictureAdapter adapter) {
		this.adapter = adapter;
	}
	public TextView mTvLoc;

}
