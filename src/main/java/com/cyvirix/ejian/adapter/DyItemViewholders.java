/*
 * Caches a row's square image view and the image load task last started for it, so a recycled row
 * can cancel that task.
 */
package com.cyvirix.ejian.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.base.view.SquareImageView;

class DyItemViewholders {
	public SquareImageView icon;
	// 名字
	public TextView name;

	public AsyncTask imageLoadTask;

	public DyItemViewholders(View convertView) {
		super();
		icon = (SquareImageView) convertView
				.findViewById(R.id.user_header);
	}

}
