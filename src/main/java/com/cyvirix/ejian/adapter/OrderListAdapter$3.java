package com.cyvirix.ejian.adapter;

import android.view.View;

/**
 * Closes the shared popup from its bottom text.
 */
class OrderListAdapter$3 implements View.OnClickListener {
    final OrderListAdapter adapter;

    OrderListAdapter$3(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.popupWindow.dismiss();
    }
}
