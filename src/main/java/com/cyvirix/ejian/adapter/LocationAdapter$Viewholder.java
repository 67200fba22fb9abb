package com.cyvirix.ejian.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the text view of one location row, found once per inflated view.
 */
class LocationAdapter$Viewholder {
    final LocationAdapter adapter;
    public TextView location;

    public LocationAdapter$Viewholder(LocationAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.location = ((TextView) convertView.findViewById(2131559094));
    }
}
