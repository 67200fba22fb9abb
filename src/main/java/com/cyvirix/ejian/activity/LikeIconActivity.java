/*
 * Shows a paged list of the users who liked one message, loaded in the background, where pulling
 * down reloads page one and pulling up appends the next page. onCreate sets up the bar and the
 * list, reads the intent extras and starts the first fetch. GetmsgTask reads msgid, pageNum,
 * pagesize and isQuanzi from the activity to pick one of two parser calls. isPullDown and pageNum
 * are shared state: the refresh listeners set them, and Getdate and onPostExecute read them.
 * Tapping a row opens a profile screen for that liker's user id, looked up in likebeans.
 */
package com.cyvirix.ejian.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.adapter.LicklistItemAdapter;
import com.cyvirix.ejian.entity.LikeMode;
import com.cyvirix.ejian.entity.Likebean1;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;

public class LikeIconActivity extends BaseActivity implements OnClickListener {
	// 导航栏
	private VKNavigationBar bar;
	String msgid = "";
	PullToRefreshListView lv;
	LicklistItemAdapter adapter;
	/**
	 * Pages are 1-based and hold 10 rows: a pull-down resets pageNum to 1, and each pull-up moves
	 * it on, from 1 to 2, then 3.
	 */
	int pagesize = 10;
	int pageNum = 1;
	/**
	 * Starts true so the first Getdate call from onCreate loads page 1 and replaces the adapter's
	 * data.
	 */
	boolean isPullDown = true;

	// listview的刷新事件 首页刷新
	private void Getdate() {

		// A pull made while a fetch is running only cancels that fetch and starts nothing new, so
		// the user has to pull again.
		if (getmsgtask != null && getmsgtask.getStatus() == AsyncTask.Status.RUNNING) {
			getmsgtask.cancel(true);
		} else {
			if (isPullDown) {
				pageNum = 1;
				getmsgtask = new GetmsgTask();
				getmsgtask.execute();
			} else {
				pageNum += 1;
				getmsgtask = new GetmsgTask();
				getmsgtask.execute();
			}
		}

	}

	/**
	 * Holds the latest task so that Getdate can tell whether a fetch is still running.
	 */
	GetmsgTask getmsgtask;


	private void initbar() {
		bar = (VKNavigationBar) this.findViewById(R.id.rl_txtvideo_bar);
		bar.setLeft(0, this);
		bar.setTitle("加油的人", null);

	}

	private void initdata() {

		if (getIntent() != null) {
			msgid = getIntent().getStringExtra("msgId");
			// Selects the provider like-list call instead of the plain like-list call in
			// doInBackground.
			isQuanzi = getIntent().getBooleanExtra("isQuanzi", false);
		}
	}

	@Override
	public void onClick(View v) {

		// The bar's left item is the only view given this listener, so any click closes the
		// screen.
		finish();
	}

	/**
	 * Collects rows across every loaded page, so a tapped list position can be mapped back to a
	 * likeUserId.
	 */
	ArrayList<Likebean1> likebeans;
	boolean isQuanzi;

	private void initview() {
		lv = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
		// The listeners record the pull direction and fetch.
		lv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isPullDown = true;
				Getdate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isPullDown = false;
				Getdate();
			}

		});
		// Starts with no data and is attached to the list only after the first successful
		// pull-down result.
		adapter = new LicklistItemAdapter(this, null);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(LikeIconActivity.this, PersonelInfoActivity.class);
				if (likebeans != null && likebeans.size() > 0) {
					// Positions are offset by one header row, so tapping the first liker gives
					// position 1 and index 0.
					intent.putExtra("viewUserId", likebeans.get(arg2 - 1).likeUserId);
					startActivity(intent);
				}
			}
		});
	}

	class GetmsgTask extends AsyncTask<android.R.integer, Integer, LikeMode> {

		@Override
		protected void onPreExecute() {
			LikeIconActivity.this.showProgressDialog("加载中...", null);
		}

		@Override
		protected LikeMode doInBackground(android.R.integer... params) {
			// Stays null when the call throws, and onPostExecute then only dismisses the dialog.
			LikeMode likemode = null;
			try {
				if (isQuanzi) {
					likemode = PaserDateUtils.getProviderLikeList(msgid, pageNum, pagesize);
				} else {
					likemode = PaserDateUtils.getLikeList(msgid, pageNum, pagesize);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return likemode;
		}

		@Override
		protected void onCancelled() {
			LikeIconActivity.this.dismissProgressDialog();
			// Resets the pull indicator even when the fetch is cancelled, so the list does not
			// stay stuck in its refreshing state.
			lv.onRefreshComplete();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(LikeMode likemode) {
			super.onPostExecute(likemode);
			lv.onRefreshComplete();

			if (likemode != null) {
				try {
					// "000" means success, and any other code is passed to
					// Tools.handleServerReturnCode.
					if (likemode.code.equals("000")) {
						// A pull-down starts the list afresh, while a pull-up keeps the earlier
						// pages unless none were loaded yet.
						if (isPullDown || likebeans == null) {
							likebeans = new ArrayList<Likebean1>();
						}
						if (likemode.data != null) {
							likebeans.addAll(likemode.data);
						}
						if (isPullDown) {
							adapter.setDatas(likemode.data);
							lv.setAdapter(adapter);
						} else {
							adapter.addData(likemode.data);
							adapter.notifyDataSetChanged();
							// Resets to the default so that a later Getdate call that no listener
							// triggered reloads page one.
							isPullDown = true;
						}

					} else {
						Tools.handleServerReturnCode(LikeIconActivity.this, likemode.code, likemode.msg);
					}
				} catch (Exception e) {
					Tools.handleUnkonwnUIException(LikeIconActivity.this, e);
					e.printStackTrace();
				} finally {
					// Runs even if handling the result throws, so the dialog never stays open.
					LikeIconActivity.this.dismissProgressDialog();
				}
			} else {
				LikeIconActivity.this.dismissProgressDialog();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_imgvideo);
		initbar();
		initview();
		// Must run before Getdate, because the task reads the msgid and isQuanzi values that this
		// call sets.
		initdata();

		Getdate();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("LikeIconActivity");
		UMengUtils.onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("LikeIconActivity");
		UMengUtils.onActivityResume(this);
	}
}
