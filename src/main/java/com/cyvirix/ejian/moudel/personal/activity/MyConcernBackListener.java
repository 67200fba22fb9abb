/*
 * Click handler for the left button of MyConcernActivity's navigation bar; it runs the activity's
 * normal back handling.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.view.View;

class MyConcernBackListener implements View.OnClickListener {
    final MyConcernActivity activity;

    MyConcernBackListener(MyConcernActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onBackPressed();
    }
}
