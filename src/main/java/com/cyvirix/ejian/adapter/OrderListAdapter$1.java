package com.cyvirix.ejian.adapter;

import android.view.View;

import com.cyvirix.ejian.entity.MyCollectiondatalist;

/**
 * Captures the bound order, so the popup lists that order's consumeTimeList.
 */
class OrderListAdapter$1 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final MyCollectiondatalist collectiondatalist;

    OrderListAdapter$1(OrderListAdapter adapter, MyCollectiondatalist collectiondatalist) {
        this.adapter = adapter;
        this.collectiondatalist = collectiondatalist;
    }

    @Override
    public void onClick(View view) {
        this.adapter.showPopupWindow(this.collectiondatalist.consumeTimeList);
    }
}
