/*
 * Reads the like message id from the likeMsgId intent extra and looks up the refresh list view at
 * creation; this class does not use either value further.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;

public class MessageLikeActivity extends BaseActivity{
	private PullToRefreshListView mLv;
	private String msgId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mLv = (PullToRefreshListView) findViewById(R.id.refresh_list);
		msgId = getIntent().getStringExtra("likeMsgId");
		super.onCreate(savedInstanceState);
	}
}
