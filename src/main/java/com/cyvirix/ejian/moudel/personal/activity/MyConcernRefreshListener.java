/*
 * Handles list pulls for MyConcernActivity. A pull-down does nothing; a pull-up moves to the next
 * page in append mode and starts a load through excute. MyConcernTask rolls CURPAGE back if that
 * load fails.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class MyConcernRefreshListener implements OnRefreshListener<ListView> {
    final MyConcernActivity activity;

    MyConcernRefreshListener(MyConcernActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        
        activity.CURPAGE++;
        activity.isPullToFresh = false;
        activity.excute();
    }
}
