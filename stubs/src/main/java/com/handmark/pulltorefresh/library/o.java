// Stand-in for the pull-to-refresh library (obfuscated name o): the two-way refresh listener.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface o<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
