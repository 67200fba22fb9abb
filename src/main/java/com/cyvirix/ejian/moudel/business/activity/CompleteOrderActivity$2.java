package com.cyvirix.ejian.moudel.business.activity;

import android.view.View;

class CompleteOrderActivity$2 implements View.OnClickListener {
	final CompleteOrderActivity activity;

    CompleteOrderActivity$2(CompleteOrderActivity completeorderactivity) {
       this.activity = completeorderactivity;
    }

    /**
     * Back arrow; leaves without verifying anything.
     */
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
