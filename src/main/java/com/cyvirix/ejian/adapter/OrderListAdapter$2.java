package com.cyvirix.ejian.adapter;

import android.view.View;

/**
 * Closes the shared popup when its backdrop is tapped.
 */
class OrderListAdapter$2 implements View.OnClickListener {
    final OrderListAdapter adapter;

    OrderListAdapter$2(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.popupWindow.dismiss();
    }
}
