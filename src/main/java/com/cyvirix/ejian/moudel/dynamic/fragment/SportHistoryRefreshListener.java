package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class SportHistoryRefreshListener implements OnRefreshListener<ListView> {
	final SportHistoryFragment fragment;

	SportHistoryRefreshListener(SportHistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down starts over at page 1 and replaces the list.
		SportHistoryFragment.ISPULLTOREFRESH = true;
		SportHistoryFragment.CURPAGEE = 1;
		fragment.initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up requests the next page and appends it. For example, after three pull-ups page 4
		// is requested. SportHistoryTask gives the page back if that load fails.
		SportHistoryFragment.ISPULLTOREFRESH = false;
		SportHistoryFragment.CURPAGEE++;
		fragment.initData();
	}
}
