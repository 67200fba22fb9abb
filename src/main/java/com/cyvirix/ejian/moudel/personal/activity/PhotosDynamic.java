/*
 * Lists one user's posted dynamics in a pull-to-refresh list, for the user named by the id, icon
 * and name extras in the launching intent. Each load runs a new PhotosDynamicAsyncTask. Pulling
 * down fetches the first 10 items and replaces the list, while pulling up fetches the 10 after the
 * last loaded message id and appends them. The shared flag ispulltorefreash, set just before each
 * task starts, tells both the background fetch and the result handler which mode applies. Tapping
 * a row opens DynamicDetail for that item, and onDestroy cancels a task that has not finished.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.photo.PhotoMainActivity;
import com.cyvirix.ejian.adapter.DynamicPictureAdapter;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;

public class PhotosDynamic extends BaseActivity implements OnClickListener  {
	private TextView tv;
	
	private VKNavigationBar bar;
	public String viewuserid;
	private String url;
	private String name;
	DynamicPictureAdapter adapter;
	DynamicModel ve;
	ArrayList<DynamicBean> data;
	/**
	 * Starts as true so the first load in initview is treated as a refresh that replaces the list.
	 */
	boolean ispulltorefreash = true;
	PullToRefreshListView mLv;
	View mNodata;
	/**
	 * Holds only the most recently started task, so that is the only one onDestroy can cancel.
	 */
	PhotosDynamicAsyncTask dyasynctask;
	public static final String Refresh = "refresh";
	/**
	 * Request code passed with the PhotoMainActivity launch.
	 */
	public static final int updy = 0xff00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ly_photosdynamic);
		// Must run before initview, because the task started there reads viewuserid when it
		// fetches.
		initint(this.getIntent());
		initview();
		/**
		 * 设置titlebar的使用面板位置和标题
		 */
		initdynamicbar();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 读取要查看的用户信息
	 */
	private void initint(Intent data) {
		if (data != null) {
			viewuserid = data.getStringExtra("dyuserid");
			url = data.getStringExtra("dyusericon");
			name = data.getStringExtra("dyusername");
		}
	}

	private void initview() {

		adapter = new DynamicPictureAdapter(PhotosDynamic.this);
		mLv = (PullToRefreshListView) this.findViewById(R.id.list);
		mNodata = this.findViewById(R.id.no_data);
		ImageView tv1 = (ImageView) this.findViewById(R.id.img_nodata);
		tv1.setImageResource(R.drawable.img_none);
		TextView tv2 = (TextView) this.findViewById(R.id.txt_nodata_hint);
		tv2.setText("发表动态尽情展现自己，下一个“网红”就是你");
		dyasynctask = new PhotosDynamicAsyncTask();
		// The first load starts at once; Mode.BOTH then enables both the pull-down and the pull-up
		// gestures.
		dyasynctask.execute();
		mLv.setMode(Mode.BOTH);
		mLv.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The flag is set before execute because doInBackground and onPostExecute both
				// read it later.
				ispulltorefreash = true;
				dyasynctask = new PhotosDynamicAsyncTask();
				dyasynctask.execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				ispulltorefreash = false;
				dyasynctask = new PhotosDynamicAsyncTask();
				dyasynctask.execute();
			}
		});
		mLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it1 = new Intent(PhotosDynamic.this,DynamicDetail.class);
				Bundle bundle = new Bundle();
				// List positions run one ahead of adapter positions, so one is subtracted to fetch
				// the tapped item.
				bundle.putSerializable("dynamic", adapter.getItem(position-1));
				it1.putExtra("data", bundle);
				it1.putExtra("type", 2);
				startActivity(it1);
			}

		});

	}

	/**
	 * 设置titlebar的使用面板位置和标题
	 */
	private void initdynamicbar() {
		bar = (VKNavigationBar) this.findViewById(2131559197);
		bar.setTitle("我的动态", null);
		bar.setLeft(0, PhotosDynamic.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			// Reuses this activity's own intent object, so its user extras travel along to
			// PhotoMainActivity.
			Intent it = this.getIntent();
			it.setClass(PhotosDynamic.this, PhotoMainActivity.class);
			startActivityForResult(it, updy);
			break;
		case R.id.left_text:
			finish();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Re-reads the user extras and resets the title but does not reload the list.
		initint(intent);
		initdynamicbar();
		super.onNewIntent(intent);
	}

	class PhotosDynamicAsyncTask extends AsyncTask<android.R.integer, Integer, DynamicModel> {
		DynamicModel venew = null;

		@Override
		protected void onPreExecute() {
			showMyProgressDialog();
		}

		@Override
		protected DynamicModel doInBackground(android.R.integer... params) {
			try {
				// A refresh sends an empty cursor; paging sends the last loaded item's msgId, e.g.
				// with 10 rows loaded, the msgId of adapter item 9, which requires at least one
				// loaded item.
				if (ispulltorefreash) {
					ve = PaserDateUtils.getUserMsgList(PrefUtil.getUserInfo()
							.userId, viewuserid, 10, "", "p");
				} else {
					ve = PaserDateUtils.getUserMsgList(PrefUtil.getUserInfo()
							.userId, viewuserid, 10, adapter.getItem(adapter.getCount() - 1).getMsgId(), "p");
				}
			} catch (Exception e) {
				// Any fetch failure yields an empty model instead of propagating the exception.
				ve = new DynamicModel();
				e.printStackTrace();
			}
			return ve;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(DynamicModel result) {
			super.onPostExecute(result);
			// Stops the pull animation first, whatever the result.
			mLv.onRefreshComplete();
			if (result != null) {
				try {
					// Only code "000" counts as success; any other code goes to the shared
					// server-code handler.
					if (result.getCode().equals("000")) {
						data = result.getData();
						if (ispulltorefreash) {
							if (data != null && data.size() > 0) {
								mNodata.setVisibility(View.GONE);
								mLv.setVisibility(View.VISIBLE);
								adapter.setDatas(data);
								mLv.setAdapter(adapter);
							} else {
								// A refresh with no items swaps the list for the empty-state view.
								mNodata.setVisibility(View.VISIBLE);
								mLv.setVisibility(View.GONE);
							}
						} else {
							// A page from pulling up is appended as returned, with no empty check.
							adapter.addData(data);
						}
					} else {
						Tools.handleServerReturnCode(PhotosDynamic.this, result.getCode(), result.getMsg());
					}
				} catch (Exception e) {
					Tools.handleUnkonwnUIException(PhotosDynamic.this, e);
					e.printStackTrace();
				} finally {
					// The dialog is dismissed on success, server error or exception alike.
					dismissMyProgressDialog();
				}
			}
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dyasynctask != null&& dyasynctask.getStatus() != AsyncTask.Status.FINISHED) {
			// Passing true also interrupts the background thread if the fetch is running.
			dyasynctask.cancel(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("PhotosDynamicactivity");
		UMengUtils.onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("PhotosDynamicactivity");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
