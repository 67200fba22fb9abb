package com.cyvirix.ejian.moudel.business.activity;

import android.view.View;

/**
 * Back arrow listener for the deposit info screen; closes the owning activity.
 */
class BaoZhengJinActivity$1 implements View.OnClickListener {
    final BaoZhengJinActivity activity;
    
    BaoZhengJinActivity$1(BaoZhengJinActivity baozhengjinactivity) {
        activity = baozhengjinactivity;
    }

    public void onClick(View view)
    {
        activity.onBackPressed();
        activity.finish();
    }
}
