/*
 * Turns the list's pull gestures into loads for ConcernFragment: each gesture sets the fragment's
 * ispulltorefreash flag, then starts a new PhotosDynamicAsyncTask that reads the flag in the
 * background.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

 class ConcernRefreshListener implements OnRefreshListener<ListView> {
	final ConcernFragment fragment;
	
	ConcernRefreshListener(ConcernFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.ispulltorefreash = true;
		fragment.dyasynctask = new PhotosDynamicAsyncTask(fragment);
		fragment.dyasynctask.execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Set before execute so that doInBackground asks for the page after the adapter's last
		// item.
		fragment.ispulltorefreash = false;
		fragment.dyasynctask = new PhotosDynamicAsyncTask(fragment);
		fragment.dyasynctask.execute();
	}
}
