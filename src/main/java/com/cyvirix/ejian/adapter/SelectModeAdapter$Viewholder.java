package com.cyvirix.ejian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the text and image views of one mode row, looked up once per inflated view.
 */
class SelectModeAdapter$Viewholder {
    final SelectModeAdapter adapter;
    public ImageView iv;
    public TextView tv;

    public SelectModeAdapter$Viewholder(SelectModeAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.tv = ((TextView) convertView.findViewById(2131559030));
        this.iv = ((ImageView) convertView.findViewById(2131559031));
    }
}
