/*
 * Lets the user search venues by keyword within the city and district saved in preferences,
 * showing results page by page in a pull-up-to-load list. The search button resets to page 1 and
 * replaces the list; a pull-up increments CURPAGE and appends. Both paths call initData, which
 * starts a GetVenuesTask; the task reads CURPAGE, PAGESIZE and isuppull directly from the
 * activity. onPostExecute uses isuppull to choose between append and replace and to roll the page
 * back when a load-more fails. An empty fresh search shows the blank frame, and tapping a row
 * opens BussinessActivity with the venue id.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.moudel.business.adapter.SearchAdapter;
import com.cyvirix.ejian.moudel.business.bean.VenueListItemProviderList;
import com.cyvirix.ejian.moudel.business.bean.Venuelistenity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements OnClickListener {

	EditText mEtSearch;
	private Button mBtn;

	PullToRefreshListView mLv;
	/**
	 * 1-based page number sent to the server; raised before a load-more request and lowered again
	 * if that request fails.
	 */
	int CURPAGE = 1;
	int PAGESIZE = 10;
	SearchAdapter adapter;
	/**
	 * Set by a pull-up; cleared by a button search or after a page is appended.
	 */
	boolean isuppull;
	/**
	 * Empty-state frame shown in place of the list when a fresh search finds nothing or fails.
	 */
	View mBlank;
	private ImageView mKuLian;
	private TextView mTvBlank;

	private void initBar() {
		VKNavigationBar bar = (VKNavigationBar) findViewById(R.id.title);
		bar.setTitle(getResources().getString(R.string.title_search), null);
		// The activity itself handles the bar's left button, in onClick.
		bar.setLeft(0, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initBar();
		initView();
	}

	private void initView() {
		mEtSearch = (EditText) findViewById(R.id.et_search);
		mBtn = (Button) findViewById(R.id.btn);
		mBlank = findViewById(R.id.outframe);
		mKuLian = (ImageView) findViewById(R.id.iv_ku_lian);
		mKuLian.setImageResource(R.drawable.ic_sad_face);
		mTvBlank = (TextView) findViewById(R.id.tv_blank);
		mBlank.setBackgroundResource(R.drawable.zanwushuju_bg);
		mTvBlank.setText(getResources().getString(R.string.sorry_no_data));

		mBtn.setOnClickListener(this);
		mLv = (PullToRefreshListView) findViewById(R.id.lv);
		// 只支持上拉加载更多
		mLv.setMode(Mode.PULL_FROM_END);
		mLv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The flag must be set before initData so onPostExecute appends rather than
				// replaces; for example, from page 2 a pull-up asks for page 3.
				isuppull = true;
				CURPAGE++;
				initData(mEtSearch.getText().toString());
			}
		});

		adapter = new SearchAdapter();

		mLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchActivity.this, BussinessActivity.class);

				// 列表带有头部，位置减一
				intent.putExtra("id", adapter.getItem(position - 1).id);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			onBackPressed();
			break;
		case R.id.btn:
			// A new search starts over at page 1 and clears isuppull, so its results replace the
			// current list.
			CURPAGE = 1;
			isuppull = false;
			initData(mEtSearch.getText().toString());
			break;

		default:
			break;
		}
	}

	final void initData(String keywords) {
		// The keyword is sent as typed, even if empty; city and district are read when the task is
		// built, while CURPAGE and PAGESIZE are read when it runs.
		GetVenuesTask task = new GetVenuesTask(this, keywords, PrefUtil.getStringPref(SearchActivity.this, "CityId", false),// cityId
				PrefUtil.getStringPref(SearchActivity.this, "districtId", false),// districtId
				null);// rangeId

		task.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("搜索页面");
		UMengUtils.onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("搜索页面");
		UMengUtils.onActivityResume(this);
	}

	/**
	 * Static nested class holding an explicit activity reference; UI work happens in onPreExecute
	 * and onPostExecute on the main thread, and doInBackground only makes the request.
	 */
	static class GetVenuesTask extends AsyncTask<Integer, Integer, Venuelistenity> {
		String cityId;
		String districtId;
		String rangeId;
		String keywords;
		final SearchActivity activity;

		public GetVenuesTask(SearchActivity activity, String keywords, String cityId, String districtId, String rangeId) {
			super();
			this.activity = activity;
			this.keywords = keywords;
			this.cityId = cityId;
			this.districtId = districtId;
			this.rangeId = rangeId;
		}

		@Override
		protected Venuelistenity doInBackground(Integer... params) {
			Venuelistenity venuelistenity = null;
			try {
				// Any exception from searchProvider is printed and becomes a null result.
				venuelistenity = PaserDateUtils.searchProvider(keywords, "", cityId, districtId, rangeId, Integer.toString(activity.CURPAGE), Integer.toString(activity.PAGESIZE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return venuelistenity;
		}

		@Override
		protected void onPostExecute(Venuelistenity result) {
			try {
				activity.mLv.onRefreshComplete();
				// Undo the page increase only for a failed load-more: with CURPAGE 3 and a null or
				// non-"000" result it drops back to 2, so the next pull asks for page 3 again.
				if (activity.isuppull && (result == null || !"000".equals(result.code))) {
					activity.CURPAGE = activity.CURPAGE - 1;
				}
				if ("000".equals(result.code)) {
					ArrayList<VenueListItemProviderList> resultList = result.data.resultList;
					if (resultList.size() > 0) {
						activity.mBlank.setVisibility(View.GONE);
						activity.mLv.setVisibility(View.VISIBLE);
					} else  {
						// An empty page from a load-more leaves the existing list visible; only a
						// fresh search switches to the blank frame.
						if (!activity.isuppull) {
							activity.mBlank.setVisibility(View.VISIBLE);
							activity.mLv.setVisibility(View.GONE);
						}
					}
					if (activity.isuppull) {
						activity.adapter.appendDates(resultList);
						activity.isuppull = false;
					} else {
						// A fresh search replaces the adapter's data and sets the adapter on the
						// list again.
						activity.adapter.setDatas(resultList);
						activity.mLv.setAdapter(activity.adapter);
					}
				} else {
					if (!activity.isuppull) {
						activity.mBlank.setVisibility(View.VISIBLE);
						activity.mLv.setVisibility(View.GONE);
					}
					// Any code other than "000" is passed with the server message to
					// Tools.handleServerReturnCode.
					Tools.handleServerReturnCode(activity, result.code, result.msg);
				}
			} catch (Exception e) {
				// Any exception while applying the result still ends the pull-to-refresh state,
				// and the finally block dismisses the progress dialog on every path.
				activity.mLv.onRefreshComplete();
				e.printStackTrace();
			} finally {
				activity.dismissMyProgressDialog();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// The dialog shown here is dismissed in the finally block of onPostExecute.
			activity.showMyProgressDialog();
			super.onPreExecute();
		}

	}

}
