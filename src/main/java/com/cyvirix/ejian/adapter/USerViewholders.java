/*
 * Holds a user row's icon view, looked up once from the inflated row. Only the icon is looked up;
 * name and imageLoadTask start null.
 */
package com.cyvirix.ejian.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;

class USerViewholders {
    public TextView name;
    public ImageView icon;
    public AsyncTask imageLoadTask;

    public USerViewholders(View convertView) {
        icon = (ImageView) convertView.findViewById(R.id.user_icon);
    }
}
