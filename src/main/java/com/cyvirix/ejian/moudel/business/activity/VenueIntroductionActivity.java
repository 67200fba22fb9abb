/*
 * Shows a venue's name, HTML introduction and bus line, taken from the Serializable "data" extra,
 * and lists the venue's cards page by page below them. onCreate reads the extras and binds the
 * views, then fills the text and starts MyTask only when venue info is present. Pulling up from
 * the bottom raises CURPAGE, sets addFreash and starts another MyTask. The task fetches a
 * CardModel in the background and either replaces or appends the CardAdapter data, and a failed
 * append rolls CURPAGE back. The arrow toggles the introduction between four lines and its full
 * measured line count.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.VenueInfodata;
import com.cyvirix.ejian.moudel.base.view.MyListView;
import com.cyvirix.ejian.moudel.business.adapter.CardAdapter;
import com.cyvirix.ejian.moudel.business.bean.CardBean;
import com.cyvirix.ejian.moudel.business.bean.CardModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;

/**
 * 场地介绍页面
 */
public class VenueIntroductionActivity extends BaseActivity {

	private VKNavigationBar title;
	private VenueInfodata venueInfo;
	private String pic;
	private TextView mTvLine;
	/**
	 * Shown only when the introduction measures more than three lines; tapping it toggles the
	 * expanded state kept in flag.
	 */
	ImageView mArrow;
	// 简介是否已展开
	boolean flag;

	MyListView mLv;
	private TextView mVenueName;
	TextView mIndroductor;
	private TextView mBusLine;
	private TextView mSubWay;
	
	private TextView mTitle;
	
	PullToRefreshScrollView mScrollView;
	// 当前页
	int CURPAGE = 1;
	// 每页条数
	int PAGESIZE = 20;
	// 数据适配器
	CardAdapter adapter;
	// 判断是否上拉加载更多
	boolean addFreash = false;
	// 场地id
	String id;
	/**
	 * Stays 0 until the introduction has been laid out, so the arrow stays hidden and cannot
	 * expand the text before the first measurement.
	 */
	int lineCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because initView looks up every view by id.
		setContentView(R.layout.activity_venue_introduction);
		// Null when the extra is missing, and then neither the text nor the card list is loaded.
		venueInfo = (VenueInfodata) getIntent().getSerializableExtra("data");
		// Handed to CardAdapter, which forwards it to the card agreement screen.
		pic = getIntent().getStringExtra("pic");
		initView();
		if (venueInfo != null) {
			initData();
			// First load: addFreash is still false, so onPostExecute replaces the data and
			// attaches the adapter.
			MyTask task = new MyTask(this);
			task.execute();
		}
		super.onCreate(savedInstanceState);
	}

	private void initData() {
		id = venueInfo.id;
		mVenueName.setText(venueInfo.name);
		if (!TextUtils.isEmpty(venueInfo.intro)) {
			// The introduction arrives as HTML markup and is rendered as styled text.
			Spanned html = Html.fromHtml(venueInfo.intro);
			mIndroductor.setText(html);
			ViewTreeObserver vto = mIndroductor.getViewTreeObserver();

			// The line count is only known after layout, so it is read just before drawing. The
			// listener stays registered, and the zero check keeps the first nonzero count.
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					if (lineCount == 0) {
						lineCount = mIndroductor.getLineCount();

					}
					// For example, a five-line introduction shows the arrow and a three-line one
					// leaves it hidden.
					if (lineCount > 3) {
						mArrow.setVisibility(View.VISIBLE);
					}
					System.out.println(lineCount);

					// Returning true lets the pending draw go ahead.
					return true;
				}
			});
		}else {
			mIndroductor.setText("暂无");
		}
		if (!TextUtils.isEmpty(venueInfo.busline)) {
			mTvLine.setText(venueInfo.busline);
		}else {
			mTvLine.setText("暂无");
		}

	}

	private void initView() {

		mScrollView = (PullToRefreshScrollView) findViewById(R.id.sv);
		// Only pull-up-from-bottom is enabled, so only the load-more handler below ever fires.
		mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		title = (VKNavigationBar) findViewById(R.id.navigationView1);
		mVenueName = (TextView) findViewById(R.id.venue_name);

		mIndroductor = (TextView) findViewById(R.id.tv_introductor);

		mBusLine = (TextView) findViewById(R.id.tv_busline);

		mSubWay = (TextView) findViewById(R.id.tv_subway);

		mTvLine = (TextView) findViewById(R.id.tv_line);

		mArrow = (ImageView) findViewById(R.id.iv_arrow);

		mTitle = (TextView) findViewById(R.id.tv_title);
		
		mLv = (MyListView) findViewById(R.id.lv);

		title.setTitle(
				getResources().getString(R.string.venue_introduction), null);

		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The page is advanced before the request. For example, if page 2 fails,
				// onPostExecute sets CURPAGE back to 1.
				CURPAGE++;
				addFreash = true;
				MyTask task = new MyTask(VenueIntroductionActivity.this);
				task.execute();
			}
		});
		title.setLeft(0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When flag is true the text is expanded, so it collapses to four lines with an
				// ellipsis. Otherwise it expands to the measured count, but only when that count
				// is above three.
				if (flag) {
					mIndroductor.setLines(4);
					mIndroductor.setEllipsize(TextUtils.TruncateAt.END);
					mArrow.setImageResource(R.drawable.shouqi);
					flag = false;
				} else {
					if (lineCount > 3) {
						mIndroductor.setLines(lineCount);
						mIndroductor.setEllipsize(null);
						
					}
					mArrow.setImageResource(R.drawable.zhankai);
					flag = true;
					
				}

			}
		});
		
		// The adapter needs the venue name, so it exists only when venue info was passed.
		if (venueInfo != null) {
			adapter = new CardAdapter(this, venueInfo.name, pic);
		}

	}

	/**
	 * 分页加载场地的会员卡列表
	 */
	class MyTask extends AsyncTask<Integer, Integer, CardModel> {

		final VenueIntroductionActivity activity;

		MyTask(VenueIntroductionActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			activity.showMyProgressDialog();
			super.onPreExecute();
		}

		@Override
		protected CardModel doInBackground(Integer... params) {
			// Runs off the main thread and uses the page number as it stands when the task runs.
			return PaserDateUtils.getCardInfo(activity.id, activity.CURPAGE,
					activity.PAGESIZE);
		}

		@Override
		protected void onPostExecute(CardModel result) {
			// The refresh indicator is stopped whatever the outcome.
			activity.mScrollView.onRefreshComplete();
			// A failed load-more undoes the CURPAGE++ done in onPullUpToRefresh, so the next pull
			// asks for the same page again.
			if (activity.addFreash && (result == null || !"000".equals(result.code))) {
				activity.CURPAGE = activity.CURPAGE - 1;
			}
			if (result != null) {
				try {
					// "000" is the success code; any other code goes to
					// Tools.handleServerReturnCode.
					if ("000".equals(result.code)) {
						ArrayList<CardBean> data = result.data;
						if (activity.addFreash) {
							// addDatas appends and refreshes the list itself.
							activity.adapter.addDatas(data);
						} else {
							// setDatas does not notify the list, so the adapter is attached right
							// after to make the list read the new data.
							activity.adapter.setDatas(data);
							mLv.setAdapter(adapter);
						}

					} else {// 返回码处理
						Tools.handleServerReturnCode(activity, result.code,
								result.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block dismisses the dialog even when binding the data throws.
					activity.dismissMyProgressDialog();
				}
			} else {
				activity.dismissMyProgressDialog();
			}
			super.onPostExecute(result);
		}
	}
}
