/*
 * Maps the list's pull gestures onto DynamicListFragment.initdata: pulling down reloads the first
 * page, and pulling up asks for the page after the last loaded moment.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

 class DynamicListRefreshListener implements OnRefreshListener<ListView> {
	final DynamicListFragment fragment;
	
	DynamicListRefreshListener(DynamicListFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.isuppull = false;
		fragment.initdata(fragment.viewuserid,"");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.data != null&&fragment.data.size()>0) {
			fragment.isuppull = true;
			// data holds only the most recently fetched page, so its last item's msgId is the
			// cursor; with a page of ten, the tenth item is the starting point.
			fragment.initdata(fragment.viewuserid,fragment.data.get(fragment.data.size()-1).getMsgId());
		}
	}
}
