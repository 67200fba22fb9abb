package com.cyvirix.ejian.adapter;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fields are filled in by OrderListAdapter.getView after inflation. This holder looks nothing up
 * itself.
 */
class OrderListAdapter$Viewholder {
    final OrderListAdapter adapter;
    public TextView code;
    public ImageView more;
    public TextView items;
    public TextView number;
    public TextView price;
    public ImageView shopicon;
    public TextView shopname;
    public TextView usetime_limit;
    public AsyncTask imageLoadTask;

    OrderListAdapter$Viewholder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
