/*
 * Holds one reservation row's views, looked up once in PaySuccessAdapter.getView and kept as that
 * row's tag.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PaySuccessViewHolder {

    TextView mProject;
    TextView mTime;
    TextView mCount;
    TextView mPrice;
    ImageView mIv;
    final PaySuccessAdapter adapter;

    PaySuccessViewHolder(PaySuccessAdapter adapter) {
        this.adapter = adapter;
    }

}
