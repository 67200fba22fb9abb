/*
 * Turns list pulls on MyActivityActivity into page loads. A pull-down reloads from page 1 and
 * replaces the list; a pull-up asks for the next page and appends. Each sets the activity's paging
 * fields before starting a new GetAvtivityTask, which reads them in the background.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class MyActivityRefreshListener implements OnRefreshListener<ListView> {
    final MyActivityActivity activity;

    MyActivityRefreshListener(MyActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.CURPAGE = 1;
        activity.isPullToReffresh = true;
        new GetAvtivityTask(activity).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request; GetAvtivityTask decrements it again if this load fails.
        activity.CURPAGE++;
        activity.isPullToReffresh = false;
        new GetAvtivityTask(activity).execute();
    }
}
