/*
 * Shows a paged list of fans loaded by MyConcernTask, which reads PAGESIZE, CURPAGE and
 * isPullToFresh from this activity in the background and writes its results into mLv and adapter.
 * onCreate builds the views, then initData requests page 1 as a full replace. Each pull-up from
 * the list end raises CURPAGE and requests the next page to append. If the chat connection is up
 * at creation, unread fan-type messages in the EaseMob system conversation are marked read.
 * onResume and onPause bracket the page for UMeng statistics.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.cyvirix.ejian.moudel.dynamic.adapter.FansAdapter;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.List;

public class FansActivity extends BaseActivity {
	private VKNavigationBar mTitle;
	PullToRefreshListView mLv;
	FansAdapter adapter;
	/**
	 * Rows per page and the 1-based page number sent to the server. The task lowers CURPAGE by one
	 * when a next-page load fails, so the following pull asks for the same page again.
	 */
	int PAGESIZE = 20;
	int CURPAGE = 1;
	/**
	 * True means the next result replaces the adapter data and rebinds the list; false means it is
	 * appended.
	 */
	boolean isPullToFresh = true;
	private View mBlank;
	/**
	 * Each call starts a new task and keeps only the latest one in task.
	 */
	final void excute() {
		task = new MyConcernTask(this);
		task.execute();
	}

	private MyConcernTask task;

	/**
	 * Resets to page 1 in replace mode before loading. It runs after initView, so mLv and adapter
	 * already exist when the task finishes.
	 */
	private void initData() {
		CURPAGE = 1;
		isPullToFresh = true;
		excute();
	}

	private void initView() {
		mTitle = (VKNavigationBar) findViewById(R.id.title);
		mTitle.setLeft(0, new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});
		mTitle.setTitle("粉丝", null);

		mLv = (PullToRefreshListView) findViewById(R.id.refresh_list);
		mBlank = findViewById(R.id.blank);
		ImageView mImage=(ImageView) findViewById(R.id.divider_drawable);
		TextView mText=(TextView) findViewById(2131558794);
		mImage.setImageResource(R.drawable.blank_fans);
		mText.setText(getResources().getString(R.string.fans_blank));
		mLv.setEmptyView(mBlank);
		// The list stays hidden until the task makes it visible on its first result. After that,
		// the empty view appears while the adapter has no rows.
		mLv.setVisibility(View.GONE) ;
		adapter = new FansAdapter(this);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
		// Only pulling from the end is enabled, so pulls reach onPullUpToRefresh alone. Going back
		// to page 1 happens only through initData.
		mLv.setMode(Mode.PULL_FROM_END);
		mLv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				CURPAGE += 1;
				isPullToFresh = false;
				excute();
			}

		});

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_concern);
		initView();
		initData();
		// Checked once, at creation. If the connection is down then, the unread flags are left as
		// they are.
		if (EMChatManager.getInstance().isConnected()) {
			setHxRead();
		}
	}


	/**
	 * 将环信系统会话中粉丝类型的未读消息设为已读
	 */
	private void setHxRead() {
		List<EMMessage> emList = null;
		emList = EMChatManager.getInstance().getConversation(Const.HXSYSID).getAllMessages();
		// For example, unread messages with list_type 3 are marked read, while list_type 2 ones
		// are left for JiaYouActivity. A message without the attribute throws; the exception is
		// logged and the loop goes on.
		for (EMMessage em : emList) {
			if (em.isUnread()) {
				try {
					int listType = em.getIntAttribute("list_type");
					if (listType == 3) {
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
		// Uses the same page name as onPageStart, so UMeng can pair the start and end of this
		// visit.
		UMengUtils.onPageEnd("粉丝");
		UMengUtils.onActivityPause(this);
	}

	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("粉丝");
		UMengUtils.onActivityResume(this);
	}
}
