/*
 * Shows another user's profile screen: a header with avatar, background, age badge, name and
 * follow icon, plus three tabs for posts, a profile fragment and sport history. onCreate starts
 * PersonelTask to fetch the profile, which fills the header through initData, and
 * myDynamiclistMode loads the first page of posts through DynamicTask. The posts and history tabs
 * share one MyListView inside a pull-to-refresh scroll view. The isDynamic and ISPULLTOREFRESH
 * flags tell the shared click and pull-up handlers, and each task's onPostExecute, which adapter
 * to use and whether results replace rows or append to them. Concerntask toggles following and
 * keeps the attention string in step with the follow icon.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.activity.PicturewallActivity;
import com.cyvirix.ejian.adapter.DynamicPictureAdapter;
import com.cyvirix.ejian.chat.activity.ChatActivity;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.entity.MyCollection;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.entity.UserOrvisitorInfo;
import com.cyvirix.ejian.entity.UserOrvisitorInfoItem;
import com.cyvirix.ejian.moudel.base.view.MyListView;
import com.cyvirix.ejian.moudel.base.view.MyListenerScrollView;
import com.cyvirix.ejian.moudel.base.view.tiger.OnScrollListener;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.dynamic.adapter.SportHistoryAdapter;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel;
import com.cyvirix.ejian.moudel.dynamic.fragment.DynamicListFragment;
import com.cyvirix.ejian.moudel.dynamic.fragment.PersonelInfoFragment;
import com.cyvirix.ejian.moudel.dynamic.fragment.SportHistoryFragment;
import com.cyvirix.ejian.parser.HttpUtil;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.FragmentUtils;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.moudel.base.view.ChildViewPager;
import com.cyvirix.ejian.view.CircleImageView;
import com.cyvirix.ejian.view.VKNavigationBar;
import com.cyvirix.ejian.view.lib.TabPageIndicator;
import com.cyvirix.ejian.cyvirixApplication;

import java.util.ArrayList;

/**
 * 个人详情页面
 * 包含动态、个人资料和足迹
 */
public class PersonelInfoActivity extends BaseActivity implements View.OnClickListener {
	
	
	/**
	 * 正在以动态详情的形式浏览
	 */
	boolean isDynamic = true;
	/**
	 * 运动足迹的adapter
	 */
	SportHistoryAdapter sportHistoryAdapter;
	/**
	 * Set together with userOrvisitorInfoItem from the same profile response. It stays null until
	 * PersonelTask succeeds, so an avatar tap before then does nothing.
	 */
	UserOrvisitorInfoItem item;
	private TabPageIndicator mIndicator;
	/**
	 * 是否是下拉刷新
	 */
	boolean ISPULLTOREFRESH = true;
	private ChildViewPager mVp;
	private MyAdapter adapter;
	
	/**
	 * 访问的id
	 */
	String userId;
	private ImageView mBack;
	
	private CircleImageView mPhoto;
	private TextView mTvAge;
	private TextView mTvName;
	/**
	 * 动态
	 */
	private TextView mDynamic;
	/**
	 * 资料
	 */
	TextView mInfo;
	/**
	 * 足迹
	 */
	private TextView mHistory;
	private FrameLayout mFrameLayout;
	private PersonelInfoFragment mPersonelFragment;
	
	/**
	 * 浏览者的信息
	 */
	UserOrvisitorInfoItem userOrvisitorInfoItem;
	
	/**
	 * 标题
	 */
	VKNavigationBar mTitle;
	
	/**
	 * "打招呼"按钮
	 */
	View mBtn;
	/**
	 * Pull-to-refresh container around the header and the list. Its scroll offset drives whether
	 * the title bar shows, and every list task calls onRefreshComplete so the pull-up spinner
	 * ends.
	 */
	MyListenerScrollView mScrollView;
	/**
	 * 动态或足迹内容列表
	 */
	MyListView myListView;
	/**
	 * 空白页面
	 */
	private View mBlank;
	/**
	 * 空白页面顶部图片
	 */
	private ImageView mKuLian;
	/**
	 * 空白页面文字
	 */
	private TextView mTvBlank;
	
	/**
	 * Posts adapter, created once in initView and kept across tab switches, so returning to the
	 * posts tab reuses the loaded rows instead of refetching. onDestroy nulls it, and DynamicTask
	 * checks for that.
	 */
	DynamicPictureAdapter adapter1;
	/**
	 * 每页显示条数
	 */
	static int PAGESIZE = 10;
	/**
	 * 当前页码
	 */
	int CURPAGEE = 1;
	/**
	 * 背景
	 */
	private ImageView mBg;
	/**
	 * 关注
	 */
	ImageView mConcern;
	private ImageLoader imageLoader;
	/**
	 * 顶部的偏移布局
	 */
	View mTop;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personelinfo_test);
		// Id of the viewed user, read from the "viewUserId" extra. The profile, posts and history
		// requests are all made for this id.
		userId = getIntent().getStringExtra("viewUserId");
		imageLoader = new ImageLoader(PersonelInfoActivity.this, null);
		
		// 强制重新获取浏览者的数据
		task = new PersonelTask();
		// The task is started before initView, yet its onPostExecute touches views. That works
		// because onPostExecute is posted to the main thread and cannot run until onCreate has
		// returned, by which time the views are found.
		task.execute();
		// 初始化一切View
		initView();
		
		// Opens the posts tab by default. With the adapter1 just built in initView, this takes the
		// branch that fetches the first page.
		myDynamiclistMode();
	}
	
	/**
	 * 用浏览者的信息填充界面
	 * 
	 * @param item 浏览者的信息
	 */
	final void initData(UserOrvisitorInfoItem item) {
		imageLoader.displayImage(item.icon, mPhoto, mPhoto.getWidth() / 2,
			R.drawable.default_photo);
		imageLoader.displayImage(item.background, mBg, 0, R.drawable.common_default_photo_11);
		// Any gender other than the literal "男", including null, gets the female badge background.
		if ("男".equals(item.gender)) {
			mTvAge.setBackgroundResource(R.drawable.shape_male);
		} else {
			mTvAge.setBackgroundResource(R.drawable.shape_female);
		}
		mTvAge.setText(CommonUtils.getAge(item.birthday));
		mTvName.setText(item.name);
		// The nav bar title becomes the user's name here, but each tab switch overwrites it with
		// that tab's title.
		mTitle.setTitle(item.name, null);
		mDynamic.setText("动态");
		mHistory.setText("足迹");
		mInfo.setText("个人资料");
		// attention is read by onClick to choose follow or unfollow. "0" shows the follow icon,
		// "1" is set after a follow succeeds, and "2" is set on the mutual-follow reply. Any other
		// value leaves the icon unchanged.
		attention = item.attention;
		if ("0".equals(attention)) {
			mConcern.setImageResource(R.drawable.btn_ys_concern_new);
		} else if ("1".equals(attention)) {
			mConcern.setImageResource(R.drawable.btn_ys_canceconcern_new);
		} else if ("2".equals(attention)) {
			mConcern.setImageResource(R.drawable.btn_ys_eachcocern_new);
		}
	}
	
	/**
	 * 关注状态
	 */
	String attention;
	
	/**
	 * 初始化View
	 */
	private void initView() {
		mTitle = (VKNavigationBar) findViewById(R.id.navigation_bar);
		mTitle.setTitle("动态列表", null);
		mTitle.setLeft(0, this);
		mBack = (ImageView) findViewById(R.id.btn_back);
		mBack.setOnClickListener(this);
		
		mPhoto = (CircleImageView) findViewById(R.id.myinfo_civ_photo);
		mPhoto.setOnClickListener(this);
		mTvAge = (TextView) findViewById(R.id.perinfo_tv_age);
		mTvName = (TextView) findViewById(R.id.myinfo_tv_name);
		
		mBtn = findViewById(R.id.more_chat_btn);
		mTop = findViewById(R.id.perinfo_top_ll);
		// The chat button stays unclickable until PersonelTask succeeds for a user other than the
		// logged-in one.
		mBtn.setClickable(false);
		mBtn.setOnClickListener(this);
		mDynamic = (TextView) findViewById(R.id.myinfo_tv_dynamic);
		mDynamic.setOnClickListener(this);
		mInfo = (TextView) findViewById(R.id.myinfo_tv_info);
		mInfo.setOnClickListener(this);
		mHistory = (TextView) findViewById(R.id.myinfo_tv_history);
		mHistory.setOnClickListener(this);
		mFrameLayout = (FrameLayout) findViewById(R.id.fl);
		
		myListView = (MyListView) findViewById(R.id.myinfo_lv);
		// The list is shared, so isDynamic picks the adapter. A post row opens DynamicDetail by
		// its msgId, while a history row opens the business page only when its providerId is
		// non-empty.
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isDynamic) {
					String msgId = adapter1.getItem(position).getMsgId();
					Intent intent = new Intent(PersonelInfoActivity.this, DynamicDetail.class);
					intent.putExtra("msgId", msgId);
					startActivity(intent);
				} else {
					String providerId = sportHistoryAdapter.getItem(position).providerId;
					if (!TextUtils.isEmpty(providerId)) {
						Intent intent = new Intent(PersonelInfoActivity.this,
							BussinessActivity.class);
						intent.putExtra("id", providerId);
						startActivity(intent);
					}
				}
			}
		});
		mBlank = findViewById(R.id.blank);
		mBlank.setBackgroundResource(2131492988);
		mBlank.setVisibility(View.GONE);
		mTvBlank = (TextView) findViewById(R.id.myinfo_tv_blank);
		mKuLian = (ImageView) findViewById(R.id.dynamic_iv_kulian);
		
		mBg = (ImageView) findViewById(R.id.myinfo_iv_bg);
		mConcern = (ImageView) findViewById(R.id.myinfo_cb_concern);
		// Hides the follow button on one's own profile. A null userId skips the comparison and
		// leaves the button visible.
		if (this.userId != null && this.userId.equals(PrefUtil.getUserInfo().userId)) {
			mConcern.setVisibility(View.GONE);
		}
		mConcern.setOnClickListener(this);
		adapter1 = new DynamicPictureAdapter(this, 1);
		
		mScrollView = (MyListenerScrollView) findViewById(R.id.myinfo_sv);
		mScrollView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollListener(MyListenerScrollView scrollView, int x, int y, int oldx,
				int oldy) {
				// The title bar appears once the scroll offset passes the header height. For
				// example, with mTop 300px tall, y=301 shows the bar and y=300 hides it.
				if (y > mTop.getHeight()) {
					mTitle.setVisibility(View.VISIBLE);
					Log.i("onScrollListener", "show");
				} else {
					mTitle.setVisibility(View.GONE);
					Log.i("onScrollListener", "move");
				}
				Log.i("onScrollListener", "x：" + x + "y:" + y + "oldx:" + oldx + "oldy" + oldy);
			}
		});
		mScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Posts are paged by cursor: the msgId of the last loaded post is sent to fetch
				// the posts after it. With no rows there is no cursor, so the spinner is simply
				// ended.
				if (isDynamic) {
					ISPULLTOREFRESH = false;
					if (adapter1.getCount() > 0) {
						DynamicTask task = new DynamicTask(userId,
								adapter1.getItem(adapter1.getCount() - 1).getMsgId());
						task.execute();
					} else {
						mScrollView.onRefreshComplete();
					}
				} else {
					ISPULLTOREFRESH = false;
					// Sport history paging is by page number. CURPAGEE belongs to this instance
					// and myHistoryMode resets it to 1.
					CURPAGEE++;
					SportHistoryTask sportHistoryTask = new SportHistoryTask();
					sportHistoryTask.execute();
				}
			}
			
		});
	}
	
	/**
	 * 切换为['动态'列表显示]模式
	 */
	private void myDynamiclistMode() {
		// Marks the next response as a first page, so it replaces rows and may show the blank page
		// rather than append.
		ISPULLTOREFRESH = true;
		mScrollView.setMode(Mode.PULL_FROM_END);
		isDynamic = true;
		mTitle.setTitle("动态列表", null);
		mFrameLayout.setVisibility(View.GONE);
		myListView.setVisibility(View.VISIBLE);
		// Rows already loaded are shown directly; otherwise the first page is requested with an
		// empty cursor.
		if (adapter1 != null && adapter1.getCount() > 0) {
			mBlank.setVisibility(View.GONE);
			myListView.setAdapter(adapter1);
			myListView.setFocusable(false);
		} else {
			DynamicTask task = new DynamicTask(userId, "");
			task.execute();
		}
	}
	
	/**
	 * 切换为['足迹'列表显示]模式
	 */
	private void myHistoryMode() {
		// A history visit always starts at page 1. The list is not made visible here;
		// SportHistoryTask does that when a first page arrives.
		ISPULLTOREFRESH = true;
		CURPAGEE = 1;
		mScrollView.setMode(Mode.PULL_FROM_END);
		isDynamic = false;
		mTitle.setTitle("运动足迹", null);
		// A new adapter replaces the old one each time the tab is chosen, so history rows are not
		// kept across tab switches.
		sportHistoryAdapter = new SportHistoryAdapter();
		mFrameLayout.setVisibility(View.GONE);
		if (sportHistoryAdapter != null && sportHistoryAdapter.getCount() > 0) {
			mBlank.setVisibility(View.GONE);
			myListView.setAdapter(sportHistoryAdapter);
			myListView.setFocusable(false);
		} else {
			SportHistoryTask sportHistoryTask = new SportHistoryTask();
			sportHistoryTask.execute();
		}
	}
	
	/**
	 * 切换为['个人信息'显示]模式
	 * 
	 * @param isShowBtn
	 *        是否重新创建个人资料页面
	 */
	private void myPerInfoMode(boolean isShowBtn) {
		// DISABLED turns off pull-up paging while the profile fragment is shown in place of the
		// list.
		mScrollView.setMode(Mode.DISABLED);
		mBlank.setVisibility(View.GONE);
		mFrameLayout.setVisibility(View.VISIBLE);
		myListView.setVisibility(View.GONE);
		// When false, the cached fragment is reused and keeps the item it was built with. If it
		// was first built before the profile arrived, it is dropped once the profile loads. When
		// true, a new fragment always receives the current userOrvisitorInfoItem.
		if (!isShowBtn) {
			if (mPersonelFragment == null) {
				mPersonelFragment = new PersonelInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", userOrvisitorInfoItem);
				mPersonelFragment.setArguments(bundle);
			}
			// Puts the fragment into the R.id.fl container, replacing whatever is there.
			FragmentUtils.switchFragmentByReplace(getSupportFragmentManager(), R.id.fl,
				mPersonelFragment, false);
		} else {
			mPersonelFragment = new PersonelInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", userOrvisitorInfoItem);
			mPersonelFragment.setArguments(bundle);
			FragmentUtils.switchFragmentByReplace(getSupportFragmentManager(), R.id.fl,
				mPersonelFragment, false);
		}
	}
	
	@Override
	protected void onDestroy() {
		// 回收这个Task
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		adapter1 = null;
		sportHistoryAdapter = null;
		super.onDestroy();
	}
	
	private PersonelTask task;
	
	/**
	 * 请求浏览者的信息
	 */
	class PersonelTask extends AsyncTask<Integer, Integer, UserOrvisitorInfo> {
		
		@Override
		protected UserOrvisitorInfo doInBackground(Integer... params) {
			return PaserDateUtils.getUserorVistorInfo(userId);
		}
		
		@Override
		protected void onPostExecute(UserOrvisitorInfo result) {
			// A null result makes result.code throw; the catch logs it, so a failed request leaves
			// the header at its defaults.
			try {
				if ("000".equals(result.code)) {
					// On one's own profile the chat button gets a different background and stays
					// unclickable.
					if (userId.equals(PrefUtil.getUserInfo().userId)) {
						mBtn.setBackgroundResource(2131493065);
						mBtn.setClickable(false);
					} else {
						mBtn.setClickable(true);
					}
					mInfo.setClickable(true);
					userOrvisitorInfoItem = result.data;
					item = result.data;
					mPersonelFragment = null;
					initData(item);
				} else {
					Tools.handleServerReturnCode(PersonelInfoActivity.this, result.code, result.msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * 请求动态列表
	 */
	class DynamicTask extends AsyncTask<Integer, Integer, DynamicModel> {
		
		private String viewUserId;
		private String msgId;
		
		public DynamicTask(String viewUserId, String msgId) {
			super();
			this.viewUserId = viewUserId;
			this.msgId = msgId;
		}
		
		@Override
		protected void onPreExecute() {
			// The progress dialog shown here is dismissed first thing in onPostExecute, on both
			// success and failure.
			showMyProgressDialog();
			super.onPreExecute();
		}
		
		@Override
		protected DynamicModel doInBackground(Integer... params) {
			DynamicModel result = null;
			try {
				// The page size is fixed at 10 here, apart from PAGESIZE. msgId is empty for the
				// first page and the last loaded post's id for later pages.
				result = PaserDateUtils.getUserMsgList(PrefUtil.getUserInfo().userId, viewUserId,
					10, msgId, "p");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(DynamicModel result) {
			dismissMyProgressDialog();
			// adapter1 is null only after onDestroy, so a response arriving after the screen is
			// gone is dropped.
			if (adapter1 == null) {
				return;
			}
			if (result != null && "000".equals(result.getCode())) {
				mScrollView.onRefreshComplete();
				ArrayList<DynamicBean> list = result.getData();
				myListView.setFocusable(false);
				// For a first page, an empty or null list shows the posts blank page; otherwise
				// the rows are replaced and the adapter reattached. For paging, rows are appended
				// only when some are already present.
				if (ISPULLTOREFRESH) {
					if (list == null || list.size() <= 0) {
						setmDynamicPageBlank();
					} else {
						adapter1.setDatas(list);
						myListView.setAdapter(adapter1);
					}
				} else {
					if (adapter1.getCount() > 0) {
						adapter1.addData(list);
					}
				}
			} else {
				// A failed first page shows the blank page, while a failed later page keeps the
				// existing rows. The handler call is wrapped because a null result makes getCode
				// throw.
				if (ISPULLTOREFRESH) {
					setmDynamicPageBlank();
				}
				mScrollView.onRefreshComplete();
				try {
					Tools.handleServerReturnCode(PersonelInfoActivity.this, result.getCode(),
						result.getMsg());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * 请求运动足迹
	 */
	class SportHistoryTask extends AsyncTask<Integer, Integer, MyCollection> {
		
		@Override
		protected void onPreExecute() {
			showMyProgressDialog();
			super.onPreExecute();
		}
		
		@Override
		protected MyCollection doInBackground(Integer... params) {
			// Requests page CURPAGEE with PAGESIZE rows. With the default 10, page 2 covers rows
			// 11 to 20.
			return PaserDateUtils.getConsume(userId, CURPAGEE, PAGESIZE);
		}
		
		@Override
		protected void onPostExecute(MyCollection result) {
			try {
				mScrollView.onRefreshComplete();
				// A failed load-more undoes the page increment from the pull-up handler so the
				// next pull retries the same page. For example, page 2 is loaded, a pull asks for
				// 3 and fails, CURPAGEE goes back to 2, and the next pull asks for 3 again.
				if (!ISPULLTOREFRESH && (result == null || !"000".equals(result.code))) {
					CURPAGEE--;
				}
				// A null result throws here, and the catch shows the blank page for a first page
				// request. The finally block dismisses the progress dialog on every path, including
				// both early returns.
				if (!"000".equals(result.code)) {
					if (ISPULLTOREFRESH) {
						setSportPageBlank();
					}
					Tools.handleServerReturnCode(PersonelInfoActivity.this, result.code, result.msg);
					return;
				}
				ArrayList<MyCollectiondatalist> list = result.data.list;
				// Load-more appends and returns before the visibility and blank checks, so an
				// empty later page leaves the existing rows in place.
				if (!ISPULLTOREFRESH) {
					// 加载更多
					sportHistoryAdapter.addData(list);
					return;
				}
				// A first page has to make the list visible, because myHistoryMode leaves it as
				// the previous tab left it.
				myListView.setVisibility(View.VISIBLE);
				sportHistoryAdapter.setData(list);
				myListView.setAdapter(sportHistoryAdapter);
				if (list == null || list.size() == 0) {
					setSportPageBlank();
				}
			} catch (Exception e) {
				if (ISPULLTOREFRESH) {
					setSportPageBlank();
				}
				e.printStackTrace();
			} finally {
				dismissMyProgressDialog();
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Opens the login screen with request code 0; reached when chat is tapped while logged out.
	 */
	private void LoginNo() {
		Intent inten = new Intent(this, LoginActivity.class);
		startActivityForResult(inten, 0);
	}
	
	/**
	 * 关注或取消关注（tasktype 1 为关注，其它为取消关注）
	 */
	class Concerntask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
		public int tasktype;
		String userId;
		
		public Concerntask(int tasktype, String userId) {
			super();
			this.tasktype = tasktype;
			this.userId = userId;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected CommonJsonreturnModel doInBackground(String... params) {
			CommonJsonreturnModel json = null;
			try {
				// tasktype goes straight to the server call; onClick only ever passes 1 or 2.
				json = PaserDateUtils.concern(userId, tasktype);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(CommonJsonreturnModel result) {
			// A null result throws inside the try and is passed to handleUnkonwnUIException,
			// leaving attention and the icon unchanged.
			super.onPostExecute(result);
			try {
				// Follow path: code "000" sets attention to "1", shows the cancel icon and a
				// toast, and code "802" marks a mutual follow as "2". Any other code goes to the
				// common server handler with attention unchanged.
				if (tasktype == 1) {
					if (result.code.equals("000")) {
						mConcern.setImageResource(R.drawable.btn_ys_canceconcern_new);
						Toast.makeText(PersonelInfoActivity.this, "关注成功", Toast.LENGTH_SHORT)
							.show();
						attention = "1";
					} else if ("802".equals(result.code)) {
						// 互相关注
						attention = "2";
						mConcern.setImageResource(R.drawable.btn_ys_eachcocern_new);
					} else {
						Tools.handleServerReturnCode(PersonelInfoActivity.this, result.code,
							result.msg);
					}
				} else {
					// A successful unfollow sets attention back to "0", so the next tap follows
					// again.
					if (result.code.equals("000")) {
						attention = "0";
						mConcern.setImageResource(R.drawable.btn_ys_concern_new);
						Toast.makeText(PersonelInfoActivity.this, "已取消关注", Toast.LENGTH_SHORT)
							.show();
					} else {
						Tools.handleServerReturnCode(PersonelInfoActivity.this, result.code,
							result.msg);
					}
				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(PersonelInfoActivity.this, e);
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
			case R.id.left_text:
				onBackPressed();
				break;
			case R.id.more_chat_btn:// 打招呼
				// Chat needs a login, a network connection and a loaded profile. Without the
				// profile the tap is ignored, since hxUserId comes from it.
				if (!PrefUtil.getLoginStatus()) {
					LoginNo();
				} else if (!HttpUtil.isNetworkAvailable(cyvirixApplication.getYacolpassApplication())) {
					showCommonDialog("提示", "网络连接失败，请检查网络连接!");
				} else {
					if (userOrvisitorInfoItem != null) {
						UMengUtils.onEvent(PersonelInfoActivity.this, "打招呼按钮");
						startActivity(ChatActivity.getLaunchIntent(PersonelInfoActivity.this,
							userOrvisitorInfoItem.hxUserId));
					}
				}
				break;
			case R.id.myinfo_tv_dynamic:// 点击 [动态]
				// Each tab tap switches the content mode first and then highlights the chosen tab.
				myDynamiclistMode();
				selectDynamic();
				break;
			case R.id.myinfo_tv_info:// 点击 [个人资料]
				myPerInfoMode(false);
				selectInfo();
				break;
			case R.id.myinfo_tv_history:// 点击 [足迹]
				myHistoryMode();
				selectSport();
				break;
			case R.id.myinfo_cb_concern:// 关注或取消
				Concerntask task2 = null;
				// Worked cases: attention "0" sends a follow (1). "1", "2" or a null attention
				// before the profile loads sends an unfollow (2).
				if ("0".equals(attention)) {
					task2 = new Concerntask(1, userId);
				} else {
					task2 = new Concerntask(2, userId);
				}
				task2.execute();
				break;
			case R.id.myinfo_civ_photo:// 头像监听
				// Opens the picture wall with a one-image list at index 0, only when the loaded
				// profile has an icon.
				if (item != null && !TextUtils.isEmpty(item.icon)) {
					ArrayList<String> picList = new ArrayList<String>();
					picList.add(item.icon);
					Intent intent = new Intent(this, PicturewallActivity.class);
					intent.putExtra("picList", picList);
					intent.putExtra("dybigimageurlposition", 0);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Fragment页面适配器
	 */
	class MyAdapter extends FragmentPagerAdapter {
		/**
		 * 标题
		 */
		String[] titles = new String[3];
		
		private UserOrvisitorInfoItem item;
		
		private String userId;
		
		public MyAdapter(FragmentManager fm) {
			super(fm);
			// The titles are replaced by the resource array. getCount is fixed at 3 and
			// getPageTitle indexes the array directly, so it needs at least three entries.
			titles = PersonelInfoActivity.this.getResources().getStringArray(
				R.array.mine_viewpager_title);
		}
		
		@Override
		public int getCount() {
			return 3;
		}
		
		@Override
		public Fragment getItem(int pos) {
			Fragment fragment = null;
			// Position 0 gives the posts fragment, 1 the profile fragment, and any other position
			// the history fragment. userId and item stay null until setDate is called.
			if (pos == 0) {
				fragment = new DynamicListFragment(this.userId);
				Bundle bundle = new Bundle();
				bundle.putString("userId", this.userId);
				fragment.setArguments(bundle);
			} else if (pos == 1) {
				fragment = new PersonelInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", this.item);
				fragment.setArguments(bundle);
			} else {
				fragment = new SportHistoryFragment();
				Bundle bundle = new Bundle();
				bundle.putString("userId", this.userId);
				fragment.setArguments(bundle);
			}
			return fragment;
		}
		
		@Override
		public CharSequence getPageTitle(int pos) {
			return titles[pos];
		}
		
		/**
		 * 设置浏览者的信息及标题
		 * 
		 * @param item
		 *        浏览者的信息
		 */
		public void setDate(UserOrvisitorInfoItem item) {
			// Appends counts to the first and third titles; for example, a totalMoment of 12 gives
			// "动态12". The middle title keeps its resource text, and the fragments built after this
			// call get this user.
			this.item = item;
			titles[0] = "动态" + item.totalMoment;
			titles[2] = "足迹" + item.totalHour;
			this.userId = item.userId;
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Analytics page end and pause, paired with the start and resume calls in onResume.
		UMengUtils.onPageEnd("个人详情页面");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		UMengUtils.onPageStart("个人详情页面");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * 选择动态 设置背景
	 */
	public void selectDynamic() {
		// The selected tab gets shape_corner_img4 and the other two get the shared unselected
		// background; the three select methods differ only in which tab gets which.
		mDynamic.setBackgroundResource(R.drawable.shape_corner_img4);
		mInfo.setBackgroundResource(2131493202);
		mHistory.setBackgroundResource(2131493202);
	}
	
	/**
	 * 选择个人资料 设置背景
	 */
	public void selectInfo() {
		mDynamic.setBackgroundResource(2131493202);
		mInfo.setBackgroundResource(R.drawable.shape_corner_img4);
		mHistory.setBackgroundResource(2131493202);
	}
	
	/**
	 * 选择足迹 设置背景
	 */
	public void selectSport() {
		mDynamic.setBackgroundResource(2131493202);
		mInfo.setBackgroundResource(2131493202);
		mHistory.setBackgroundResource(R.drawable.shape_corner_img4);
	}
	
	/**
	 * 设置运动足迹空白页显示
	 */
	public void setSportPageBlank() {
		// The blank views are shared by both list modes, so each blank setter sets its own image
		// and text before showing them, and the other tab's message never lingers.
		mKuLian.setImageResource(R.drawable.dynamic_kulian);
		mTvBlank.setText(getResources().getString(R.string.history_blank));
		myListView.setVisibility(View.GONE);
		mBlank.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置动态空白页显示
	 */
	public void setmDynamicPageBlank() {
		// Same steps as setSportPageBlank with the posts image and text; used for an empty or
		// failed first page of posts.
		mKuLian.setImageResource(R.drawable.dynamic_blank);
		mTvBlank.setText(getResources().getString(R.string.dynamic_blank));
		myListView.setVisibility(View.GONE);
		mBlank.setVisibility(View.VISIBLE);
	}
	
}
