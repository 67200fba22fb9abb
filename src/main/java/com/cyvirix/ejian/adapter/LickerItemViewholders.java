/*
 * Caches the name, avatar and time views of a like row, so an adapter can rebind a recycled row
 * without looking them up again. imageLoadTask starts null and is left for callers to set.
 */
package com.cyvirix.ejian.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.view.CircleImageView;

class LickerItemViewholders {

    public TextView name;
    public CircleImageView icon;
    public TextView time;
    public AsyncTask imageLoadTask;

    public LickerItemViewholders(View convertView) {

        name = (TextView) convertView.findViewById(R.id.dianzan_name);
        icon = (CircleImageView) convertView.findViewById(R.id.dianzan_icon);
        time = (TextView) convertView.findViewById(R.id.comment_time);
    }
}
