/*
 * Shows one bookable course or venue resource for a day and lets the user reserve time slots on
 * it. onCreate reads the intent extras, then initView binds the views and, when an item is
 * present, starts GetSelectTimesTask to load that day's slots into SelectTimeAdapter. The
 * adapter's add and minus callbacks keep the selected count and the running total in mTatalPrice.
 * The confirm button builds an order string from the selected slots and runs RecerveTask: a normal
 * reservation opens ConfirmPayActivity, while an invite-partner reservation (isFree 1) runs
 * InviteTask and opens a share sheet with the returned URL.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.activity.PicturewallActivity;
import com.cyvirix.ejian.activity.dateselector.DateWeekSelectorDialogBuilder;
import com.cyvirix.ejian.entity.ReserveResource;
import com.cyvirix.ejian.entity.VenueCourseritem;
import com.cyvirix.ejian.moudel.base.view.MyListView;
import com.cyvirix.ejian.moudel.business.adapter.SelectTimeAdapter;
import com.cyvirix.ejian.moudel.business.bean.CourseBean;
import com.cyvirix.ejian.moudel.business.bean.CourseModel;
import com.cyvirix.ejian.moudel.business.bean.InviteModel;
import com.cyvirix.ejian.moudel.personal.activity.MyActivityActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, date dialog, add and minus listener, so it passes itself for several of
 * the adapter's constructor arguments.
 */
public class NewCourseDetailActivity extends BaseActivity implements
		View.OnClickListener, DateWeekSelectorDialogBuilder.OnSaveWeekListener,
		SelectTimeAdapter.addListener, SelectTimeAdapter.minusListener {

	private ImageView mCoursor;
	TextView mBlank, mTvJianjie;
	private TextView mCursorName, mVenueName, mTvdate, mTvWeek,
			mYuyueNum, mPrice, mGongji, mYuan,mBaozhengjin;
	private ImageView mBack;
	private View parent;
	private Button mBtn;
	TextView mTv;

	private ImageView mIvDate;
	MyListView mLv;

	/**
	 * type, isVip and isFree come from intent extras and default to 0. type 1 shows the deposit
	 * link and sends reservation type "1", isVip 1 with type 2 disables booking, and isFree 1
	 * switches to the invite-partner flow.
	 */
	int type;
	/**
	 * Running total of the selected slots' prices, changed by add and minus and reset to 0 when a
	 * slot query returns code "000".
	 */
	int mTatalPrice;
	int isVip;
	String mOrderId;
	private GetSelectTimesTask task1;

	private RecerveTask task;
	String providePic;
	/**
	 * Slots from the latest successful query; filtDatas reads it when the confirm button is
	 * pressed.
	 */
	ArrayList<CourseBean> datas;
	SelectTimeAdapter adapter;

	VenueCourseritem item;
	/**
	 * Day sent with a reservation; starts as item.startTime and becomes the yyyyMMdd form produced
	 * in onSaveSelectedWeek after a day change.
	 */
	private String startTime;
	int isFree;

	/**
	 * The adapter is created after execute is called, which works because onPostExecute runs later
	 * on the UI thread, after this method has returned.
	 */
	private void initDate() {
		task1 = new GetSelectTimesTask(item.startTime);
		task1.execute();

		mCursorName.setText(item.resourceName);
		adapter = new SelectTimeAdapter(this, this, this, type, isVip,isFree,
				parent, item.resourceName);
		mVenueName.setText(item.providerName);
		// Only the first eight characters of the date extra are used, read as yyyyMMdd and shown
		// as month and day.
		mTvdate.setText(DateUtil.getCustomDate(date.substring(0, 8), "yyyyMMdd",
				"MM月dd日"));
		mTvWeek.setText(CommonUtils.getWeekday(date));

		String warmHint = item.warmHint;
		// The warm hint is rendered as HTML; when there is none, the whole introduction block is
		// hidden.
		if (!TextUtils.isEmpty(warmHint)) {
			Spanned sp = Html.fromHtml(warmHint);
			mTvJianjie.setText(sp);
		} else {
			findViewById(R.id.course_jianjie).setVisibility(View.GONE);
		}

	}

	private void initView() {
		mCoursor = (ImageView) findViewById(R.id.iv_course);
		mCoursor.setOnClickListener(this);
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBlank = (TextView) findViewById(R.id.no_time);
		mCursorName = (TextView) findViewById(R.id.tv_course_name);
		mVenueName = (TextView) findViewById(R.id.tv_venue_name);
		mTvdate = (TextView) findViewById(R.id.tv_date);
		mTvWeek = (TextView) findViewById(R.id.tv_week);
		mLv = (MyListView) findViewById(R.id.time_listview);
		mLv.setMinimumHeight(CommonUtils.dip2px(this, 60));
		mTvJianjie = (TextView) findViewById(R.id.tv_course_jianjie);
		mTv = (TextView) findViewById(R.id.course_jianjie);
		mYuyueNum = (TextView) findViewById(R.id.tv_yuyue_num);
		mPrice = (TextView) findViewById(R.id.tv_price);
		mBaozhengjin = (TextView) findViewById(R.id.tv_baozhengjin);
		mBaozhengjin.setOnClickListener(this);
		mBtn = (Button) findViewById(R.id.btn);
		mBtn.setOnClickListener(this);
		mIvDate = (ImageView) findViewById(R.id.iv_date);
		mGongji = (TextView) findViewById(R.id.tv_gongji);
		mYuan = (TextView) findViewById(R.id.tv_yuan);
		parent = findViewById(R.id.begin);

		mIvDate.setOnClickListener(this);
		mBack.setOnClickListener(this);

		// Without an item, no data, image or slot query is set up, but the flag-based layout below
		// still applies.
		if (item != null) {
			initDate();
			initImage();
		}
		// 是会员
		if (isVip == 1 && type == 2) {
			mBtn.setBackgroundResource(R.drawable.small_red_golden);
			mBtn.setOnClickListener(null);
			mYuan.setVisibility(View.GONE);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-2, -2);
			param.setMargins(CommonUtils.dip2px(this, 30), 0, 0, 0);
			param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			mGongji.setLayoutParams(param);
			mGongji.setText("仅该场馆会员才可预定");
			mPrice.setVisibility(View.GONE);
		}
		if(type == 1)mBaozhengjin.setVisibility(View.VISIBLE);
		//邀约伙伴是free=1
		if(isFree == 1){
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-2, -2);
			param.setMargins(CommonUtils.dip2px(this, 25), 0, 0, 0);
			param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			mGongji.setLayoutParams(param);
			mGongji.setTextColor(getResources().getColor(R.color.light_gray));
			mGongji.setText("该场馆需要邀约伙伴才能玩耍");
			mGongji.setTextSize(12);
			mYuan.setVisibility(View.GONE);
			mPrice.setVisibility(View.GONE);
			mBaozhengjin.setVisibility(View.VISIBLE);
			mBtn.setText("邀约伙伴");
		}
		mBack.setFocusable(true);
		mBack.setFocusableInTouchMode(true);
		mBack.requestFocus();
	}

	/**
	 * Opens the one-key share sheet for the invite URL with QZone, Sina Weibo and QQ hidden, using
	 * a fixed image from external storage. Only a completed share leaves the page, opening
	 * MyActivityActivity with fromNewCourse set and finishing this activity; errors and cancels
	 * only show a toast.
	 */
	final void showShare(String url) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		 oks.addHiddenPlatform(QZone.NAME);
		 oks.addHiddenPlatform(SinaWeibo.NAME);
		 oks.addHiddenPlatform(QQ.NAME);
		oks.disableSSOWhenAuthorize();
		oks.setTitle("【别再瞎摇了，在这约了就能上！上！上！】");
		oks.setText("来来来，快来！你约我，如果你约上我，我就让你……");

		oks.setImagePath(Environment.getExternalStorageDirectory().getPath()+"/shangchang/share.png");

		oks.setUrl(url);

		oks.setCallback(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int arg1, Throwable arg2) {
				PrLoger.i("showShare", "onError");
				Toast.makeText(NewCourseDetailActivity.this, "分享错误", 1).show();
			}
			
			@Override
			public void onComplete(Platform platform, int arg1,
					HashMap<String, Object> arg2) {
				Intent intent = new Intent(NewCourseDetailActivity.this,MyActivityActivity.class);
				intent.putExtra("fromNewCourse", true);
				startActivity(intent);
				finish();
				PrLoger.i("showShare", "onComplete");
			}
			
			@Override
			public void onCancel(Platform platform, int arg1) {
				PrLoger.i("showShare", "onCancel");
				Toast.makeText(NewCourseDetailActivity.this, "你已取消分享", 1).show();
			}
		});
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Adapter callback for added slots: the hidden count view doubles as the count store, parsed
	 * and rewritten each time, and selcetPrice is added as given. For example, count "1", num 2
	 * and price 30 on a total of 30 give count "3" and total 60, shown through getTwoPointPrice.
	 */
	@Override
	public void add(int selcetPrice, int num) {
		int num1 = Integer.valueOf(mYuyueNum.getText().toString());
		mYuyueNum.setVisibility(View.GONE);
		mYuyueNum.setText(String.valueOf(num1 + num));

		int price = mTatalPrice + selcetPrice;
		mTatalPrice = price;
		mPrice.setText(FormateDataUtile.getTwoPointPrice(String.valueOf(price)));
	}

	/**
	 * Picks a fallback sport icon from the first matching keyword in resourceName, checked in the
	 * order written; a yoga name stops the chain with the venue icon. The icon is set at once and
	 * also passed to ImageLoader with item.image.
	 */
	public void initImage() {

		int resId = R.drawable.ic_venue;
		if (item.resourceName.contains("篮球")) {
			resId = R.drawable.ic_sport_basketball;
		} else if (item.resourceName.contains("单车")) {
			resId = R.drawable.ic_sport_bike;
		} else if (item.resourceName.contains("舞")) {
			resId = R.drawable.ic_sport_dance;
		} else if (item.resourceName.contains("乒乓")) {
			resId = R.drawable.ic_sport_pingpong;
		} else if (item.resourceName.contains("网球")) {
			resId = R.drawable.ic_sport_tennis;
		} else if (item.resourceName.contains("瑜伽")) {
			// 瑜伽 keeps the default icon
		} else if (item.resourceName.contains("羽毛")) {
			resId = R.drawable.ic_sport_feather;
		}
		mCoursor.setImageResource(resId);
		new ImageLoader(this, null).displayImage(item.image, mCoursor, 0,
				resId);
	}

	/**
	 * Mirror of add: subtracts num from the stored count and selcetPrice from the total, with no
	 * floor at zero in this method.
	 */
	@Override
	public void minus(int selcetPrice, int num) {
		int num1 = Integer.valueOf(mYuyueNum.getText().toString());
		mYuyueNum.setVisibility(View.GONE);
		mYuyueNum.setText(String.valueOf(num1 - num));

		int price = mTatalPrice - selcetPrice;
		mTatalPrice = price;
		mPrice.setText(FormateDataUtile.getTwoPointPrice(String.valueOf(price)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_back:
			onBackPressed();
			break;

		//确认预约
		case R.id.btn:
			// When isFastClick reports a repeat tap, only a toast is shown and nothing is sent.
			if (CommonUtils.isFastClick()) {
				Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
			} else {
				// 查看用户是否登录
				if (PrefUtil.getLoginStatus()) {
					// 查看预定数量是否为0
					if ("0".equals(mYuyueNum.getText().toString())) {
						Toast.makeText(this,
								getResources().getString(R.string.select_more),
								Toast.LENGTH_SHORT).show();
						return;
					}

					UMengUtils.onEvent(this, "确认预约按钮");
					task = new RecerveTask(startTime,
							orderParams(filtDatas()));
					task.execute();

				} else {
					//去登录
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("", "");
					this.startActivity(intent);
				}
			}
			break;

		case R.id.iv_date:
			//选择日期
			DateWeekSelectorDialogBuilder builder = DateWeekSelectorDialogBuilder
					.getInstance(NewCourseDetailActivity.this);
			// The dialog opens at the current time, not at the day on screen.
			builder.setcurrentdate(System.currentTimeMillis());
			builder.setOnSaveWeekListener(this);
			builder.show();
			break;
		//查看保证金
		case R.id.tv_baozhengjin:
			startActivity(new Intent(NewCourseDetailActivity.this,
					BaoZhengJinActivity.class));
			break;
		case R.id.iv_course:
			//查看场馆图片
			if(item == null) return;
			if(TextUtils.isEmpty(item.image)) return;
			ArrayList<String>list = new ArrayList<String>();
			list.add(item.image);
			Intent intent= new Intent(NewCourseDetailActivity.this,
					PicturewallActivity.class);
			intent.putExtra("picList", list);
			intent.putExtra("dybigimageurlposition", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The data extra is required, since item.startTime is read before initView's null check on
		// item. Views are set up and the slot query started before super.onCreate runs.
		setContentView(R.layout.coursedetail_new);
		Intent intent = getIntent();
		date = intent.getStringExtra("date");
		item = (VenueCourseritem) intent.getSerializableExtra("data");
		isFree = intent.getIntExtra("isFree", 0);
		type = intent.getIntExtra("type", 0);
		isVip = intent.getIntExtra("isVip", 0);
		providePic = intent.getStringExtra("providePic");
		startTime = item.startTime;
		initView();
		super.onCreate(savedInstanceState);

	}
	@Override
	protected void onDestroy() {
		// task1 holds only the most recent slot query after a day change, so that is the one
		// cancelled here.
		if (task != null)task.cancel(true);
		if (task1 != null)task1.cancel(true);
		super.onDestroy();
	}
	private String date;

	/**
	 * Loads one day's slots for item.resourceId on a worker thread; a failing query is printed and
	 * yields null. A progress dialog covers the query from onPreExecute until onPostExecute.
	 */
	class GetSelectTimesTask extends AsyncTask<Integer, Integer, CourseModel> {
		private String startTime;

		public GetSelectTimesTask(String date) {
			this.startTime = date;
		}

		@Override
		protected CourseModel doInBackground(Integer... params) {
			CourseModel model = null;
			try {
				model = PaserDateUtils.getTimeSelect(item.resourceId,
						startTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return model;
		}

		@Override
		protected void onPostExecute(CourseModel model) {
			// A null model is shown the same way as an empty day, and finally dismisses the progress
			// dialog in every case.
			try {
				// Only code "000" counts as success and resets mTatalPrice; a non-empty list shows
				// the list and introduction, while an empty one shows the no-time view.
				if (model != null && "000".equals(model.code)) {
					mTatalPrice = 0;
					datas = model.data;
					if (datas != null && datas.size() > 0) {
						mTvJianjie.setVisibility(View.VISIBLE);
						mTv.setVisibility(View.VISIBLE);
						mBlank.setVisibility(View.GONE);

						mLv.setVisibility(View.VISIBLE);
						adapter.setData(datas);
						mLv.setAdapter(adapter);

					} else {
						mLv.setVisibility(View.GONE);
						mBlank.setVisibility(View.VISIBLE);
						mTvJianjie.setVisibility(View.GONE);
						mTv.setVisibility(View.GONE);
					}
				} else {
					mLv.setVisibility(View.GONE);
					mBlank.setVisibility(View.VISIBLE);
					mTvJianjie.setVisibility(View.GONE);
					mTv.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dismissMyProgressDialog();
			}

			super.onPostExecute(model);
		}

		@Override
		protected void onPreExecute() {
			showMyProgressDialog();
			super.onPreExecute();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name.
		UMengUtils.onPageEnd("项目详情页面");
		UMengUtils.onActivityPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("项目详情页面");
		UMengUtils.onActivityResume(this);

	}

	/**
	 * Expects text shaped as "yyyy年MM月dd日", then one separator and the weekday. It converts the
	 * day to yyyyMMdd for startTime and queries it. The shown count and price return to "0", while
	 * mTatalPrice is reset only when the new query returns "000".
	 */
	@Override
	public void onSaveSelectedWeek(String text) {
		Log.i("onSaveSelectedWeek", text);
		startTime = DateUtil.getCustomDate(text, "yyyy年MM月dd日", "yyyyMMdd");

		// 清空预约数量
		mYuyueNum.setText("0");
		mPrice.setText("0");
		//查询选中天的信息
		task1 = new GetSelectTimesTask(startTime);
		task1.execute();

		// date1 runs from after 年 through 日 inclusive, so the year is dropped; the weekday starts
		// two characters after 日, skipping the single separator.
		String date1 = text.substring(text.indexOf("年") + 1,
				text.indexOf("日") + 1);
		String week = text.substring(text.indexOf("日") + 2, text.length());
		mTvdate.setText(date1);
		mTvWeek.setText(week);

	}

	/**
	 * Sends the order string, day and type code to the reservation call on a worker thread,
	 * reading type and isFree from the activity.
	 */
	class RecerveTask extends AsyncTask<Integer, Integer, ReserveResource> {
		private String startTime;
		private String param;

		public RecerveTask(String date, String param) {
			this.startTime = date;
			this.param = param;
		}

		@Override
		protected ReserveResource doInBackground(Integer... params) {
			ReserveResource model = null;
			try {
				// mType stays empty unless a flag applies; type 1 is checked last, so with both
				// isFree 1 and type 1 it becomes "1".
				String mType = "";
				if (isFree == 1) {
					mType = "2";
				}
				if (type == 1) {
					mType = "1";
				}
				//预定场地
				model = PaserDateUtils
						.reserveResource(param, startTime, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return model;
		}

		@Override
		protected void onPostExecute(ReserveResource model) {
			try {
				// A failed call gives null. A "000" result with isFree 1 and data present goes to
				// InviteTask, and any other success, including isFree 1 without data, opens
				// ConfirmPayActivity with the item's details and flags.
				if (model == null) {
					Toast.makeText(NewCourseDetailActivity.this, "预约失败，请稍后重试",
							Toast.LENGTH_SHORT).show();
				} else if ("000".equals(model.code)) {
					if (isFree == 1 && model.data != null) {
						
						mOrderId = model.data.orderId;
						new InviteTask(mOrderId)
								.execute();
						return;
					} else {
						Intent intent = new Intent(NewCourseDetailActivity.this,
								ConfirmPayActivity.class);
						intent.putExtra("data", model.data);
						intent.putExtra("id", item.id);
						intent.putExtra("name", item.resourceName);
						intent.putExtra("pic", providePic);
						intent.putExtra("resourcesId", item.resourceId);
						intent.putExtra("startTime", item.startTime);
						intent.putExtra("venueName", item.providerName);
						intent.putExtra("isVip", isVip);
						intent.putExtra("isFree", isFree);
						intent.putExtra("type", type);
						startActivity(intent);
					}
				} else {
					// Other codes go to the shared server code handler together with the message.
					Tools.handleServerReturnCode(NewCourseDetailActivity.this,
							model.code, model.msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(model);
		}
	}

	//过滤选中的选项
	private List<CourseBean> filtDatas() {
		// Keeps slots whose selectedNum is set and above 0. It walks datas, so a slot query must
		// have succeeded with data before the button is pressed.
		List<CourseBean> newData = new ArrayList<CourseBean>();

		for (CourseBean item : datas) {
			if (item.selectedNum != null
					&& Integer.valueOf(item.selectedNum) > 0) {
				newData.add(item);
			}
		}
		return newData;
	}

	/**
	 * Joins the selected slots as "id:count" pairs separated by single spaces, then drops the
	 * trailing space. For ids 7 and 9 with counts 2 and 1, the builder holds "7:2 9:1 " and "7:2
	 * 9:1" is returned; an empty list gives "". Integer.valueOf normalizes each count, so "02" is
	 * sent as 2.
	 */
	public String orderParams(List<CourseBean> list) {
		StringBuilder builder = new StringBuilder();
		for (CourseBean item : list) {
			builder.append(item.id + ":" + Integer.valueOf(item.selectedNum)
					+ " ");
		}
		String content = builder.toString();
		return content.length() > 1 ? content
				.substring(0, content.length() - 1) : "";
	}

	/**
	 * Fetches the invite link for the new order id. A "000" result with a non-empty URL opens the
	 * share sheet, other codes go to the shared handler, and a null result does nothing.
	 */
	class InviteTask extends AsyncTask<Integer, Integer, InviteModel> {
		private String order;

		public InviteTask(String mOrderId) {
			order = mOrderId;
		}

		@Override
		protected InviteModel doInBackground(Integer... params) {
			InviteModel model = PaserDateUtils.getInvite(order);
			return model;
		}

		@Override
		protected void onPostExecute(InviteModel model) {
			if (model != null) {
				try {
					if ("000".equals(model.code)) {
						String url = model.data;
						if (!TextUtils.isEmpty(url)) {
							showShare(url);
						}
					} else {
						Tools.handleServerReturnCode(NewCourseDetailActivity.this,
								model.code, model.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			super.onPostExecute(model);
		}
	}
}
