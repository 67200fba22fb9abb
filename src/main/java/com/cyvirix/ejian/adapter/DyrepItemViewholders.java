/*
 * Caches one liker item's avatar view, found by id when the holder is built; imageLoadTask is a
 * slot for callers and stays null here.
 */
package com.cyvirix.ejian.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.view.CircleImageView;

// 点赞
class DyrepItemViewholders {

    public AsyncTask imageLoadTask;
    public CircleImageView icon;

    public DyrepItemViewholders(View convertView) {
            this.icon = (CircleImageView) convertView.findViewById(R.id.listitem_replyuser_icon_iv);
    }
}
