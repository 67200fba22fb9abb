package com.cyvirix.ejian.moudel.business.activity;

import android.view.View;

class CompleteOrderActivity$1 implements View.OnClickListener {
    final CompleteOrderActivity activity;

    CompleteOrderActivity$1(CompleteOrderActivity completeorderactivity) {
        activity = completeorderactivity;
    }

    /**
     * Verifies the single checked row. This relies on the list's single-choice mode.
     */
    public void onClick(View view) {
        int i = activity.mList.getCheckedItemPosition();
        if (i < 0 || activity.adapter == null) {
            return;
        }
        activity.hexiao(activity.adapter.getItem(i));
    }
}
