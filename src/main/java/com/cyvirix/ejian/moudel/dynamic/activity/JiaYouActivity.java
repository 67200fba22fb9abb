/*
 * Shows a paged list of likes loaded by NoticeTask, which reads PAGESIZE, CURPAGE and
 * isPullToFresh from this activity and fills mLv through adapter. initView wires the views and
 * starts the first load as a replace. Each pull-up from the list end raises CURPAGE and loads the
 * next page to append. If the chat connection is up at creation, unread like-type system messages
 * in the EaseMob conversation are marked read. onResume and onPause bracket the page for UMeng
 * statistics.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.moudel.dynamic.adapter.JiaYouAdapter;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.List;

public class JiaYouActivity extends BaseActivity {
	private VKNavigationBar mTitle;
	PullToRefreshListView mLv;
	JiaYouAdapter adapter;
	NoticeTask task;
	private View mBlank;
	private ImageView mKuLian;
	private TextView mTvBlank;
	/**
	 * Ten rows per page, with a 1-based page number. NoticeTask lowers CURPAGE again when an
	 * append load fails, so the next pull retries that page.
	 */
	int PAGESIZE = 10;
	int CURPAGE = 1;
	boolean isPullToFresh = true;

	/**
	 * Starts a new task on each call and keeps the newest one in task.
	 */
	final void excute() {
		task = new NoticeTask(JiaYouActivity.this);
		task.execute();
	}

	private void initView() {
		mTitle = (VKNavigationBar) findViewById(R.id.title);
		mTitle.setTitle("加油", null);
		mTitle.setLeft(0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mLv = (PullToRefreshListView) findViewById(2131558583);
		mBlank = findViewById(R.id.blank);
		mKuLian = (ImageView) findViewById(R.id.divider_drawable);
		mTvBlank = (TextView) findViewById(2131558795);
		mKuLian.setImageResource(R.drawable.blank_icon);
		mTvBlank.setText(getResources().getString(R.string.no_likes));
		mLv.setEmptyView(mBlank);
		// Hidden until NoticeTask shows it on its first result. After that, the empty view appears
		// while the adapter has no rows.
		mLv.setVisibility(View.GONE);
		// Must exist before the excute call at the end of initView, since the task uses it when it
		// finishes.
		adapter = new JiaYouAdapter(JiaYouActivity.this);
		mLv.setMode(Mode.PULL_FROM_END);
		mLv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				CURPAGE += 1;
				isPullToFresh = false;
				excute();
			}

		});
		// This is the first load. isPullToFresh is still true here, so the result replaces the
		// list.
		excute();

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addoil);
		initView();
		if (EMChatManager.getInstance().isConnected()) {
			setHxRead();
		}
	}
	/**
	 * 主动去环信维护的会话列表中将对应类型的消息设置为已读
	 */
	private void setHxRead() {
		List<EMMessage> emList = null;
		emList = EMChatManager.getInstance().getConversation(Const.HXSYSID).getAllMessages();
		for (EMMessage em : emList) {
			if (em.isUnread()) {
				try {
					// Messages without list_type throw and are logged. Only unread messages with
					// list_type 2 are marked read; type 3 is left to FansActivity.
					int listType = em.getIntAttribute("list_type");
					if (listType == 2) {
						em.setUnread(false);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/*************************页面统计时间*********************************/

	/**
	 *
	 * @功能说明：本页面功能的中文名称 或者 字符串 用于umeng 功能页面统计使用
	 */
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("加油");
		UMengUtils.onActivityPause(this);
	}

	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("加油");
		UMengUtils.onActivityResume(this);
	}
}
