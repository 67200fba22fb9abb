/*
 * Drives a feed screen holding an ad carousel, a horizontal top list, a horizontal
 * recommended-user list and a paged grid, all inside a pull-to-refresh scroll view. onCreateView
 * builds the views and popups, then intData starts four AsyncTasks that write their results back
 * into this fragment's package-visible adapters, views and flags. Pulling up fetches the grid page
 * that follows the last item's msgId. A visibility change or a HomeRefreshEvent reloads only while
 * the top list is empty. Logged-in users get a camera/album popup from the publish button, and
 * onDestroy cancels unfinished tasks and unregisters from EventBus.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.activity.photo.AlbumActivity;
import com.cyvirix.ejian.activity.photo.PhotoMainActivity;
import com.cyvirix.ejian.entity.HomeDataAdList;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.base.view.ImageCycleView;
import com.cyvirix.ejian.moudel.base.view.ImageCycleView.ImageCycleViewListener;
import com.cyvirix.ejian.moudel.base.view.dialog.MyRecyclerView;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.business.activity.SearchActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.dynamic.adapter.CommentFriAdapter;
import com.cyvirix.ejian.moudel.dynamic.adapter.MyGridViewAdapter;
import com.cyvirix.ejian.moudel.dynamic.adapter.TopDynamicAdapter;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.event.HomeRefreshEvent;
import com.cyvirix.ejian.photo.util.Bimp;
import com.cyvirix.ejian.photo.util.FileUtils;
import com.cyvirix.ejian.photo.util.ImageItem;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.DialogsFactory;
import com.cyvirix.ejian.view.MyGridView;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 显示推荐动态主界面
 */
public class CommdDynamicFragment extends AbstractFragment implements OnClickListener, OnScrollListener
{
	PullToRefreshScrollView mScroll;
	private ImageLoader imageLoader;
	private ImageView mIv;
	MyRecyclerView mRv;
	private TopDynamicTask task1;
	// 用于标识是上拉刷新还是下拉加载
	boolean isuppull = false;

	float y = 0;
	MyRecyclerView mRv1;
	private CommdDynamicTask task2;
	TopDynamicAdapter topDynamicAdapter;
	/**
	 * Created anew by each initCommandUser call before its task starts, so CommandUserTask fills
	 * that round's adapter.
	 */
	CommentFriAdapter commentFriAdapter;
	private CommandUserTask commandUser;
	
	/**
	 * Created on the first showProgressDialog call and reused after that; dismissProgressDialog
	 * acts on it only while it is showing.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 *进入当前fragment是否为第一次显示广告
	 * @return true表示需要弹出
	 */
	private boolean checkIsShow()
	{
		boolean flag = true;

		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_YEAR);

		// A stored value of -1 counts as never stored, so today is saved and the ad shows.
		// Otherwise only the day-of-year number is compared: stored 45 and today 45 gives false,
		// while today 46 saves 46 and gives true.
		int addDay = PrefUtil.getAddDay(getActivity());
		if (addDay == -1)
		{
			PrefUtil.saveAddDay(getActivity(), day);
		} else
		{
			if(day==addDay){
				flag = false;
			}else{
				PrefUtil.saveAddDay(getActivity(), day);
			}
		}
		return flag;
	}

	private View viewById;
	/**
	 * Home data feeds both the carousel and the pop-up ad; the task reference is kept so onDestroy
	 * can cancel it.
	 */
	private void initAd()
	{
		
		task = new HomePageDataAsyncTask(CommdDynamicFragment.this);
		task.execute();
		
	}

	private HomePageDataAsyncTask task;

	/**
	 *初始化推荐动态列表
	 * @param size
	 * @param msgId
	 * @param orientation
	 */
	final void initCommandGv(int size, String msgId, String orientation)
	{
		// Each call replaces task2, so onDestroy can cancel only the latest page request. intData
		// passes an empty msgId for the initial page, and pull-up passes the last shown item's
		// msgId. In CommdDynamicTask, isuppull decides whether the result replaces the grid or
		// extends it.
		task2 = new CommdDynamicTask(this,size, msgId, orientation);
		task2.execute();
	}

	private void initCommandUser()
	{
		// Built before the task runs, because CommandUserTask only sets data on this adapter and
		// attaches it to mRv1.
		commentFriAdapter = new CommentFriAdapter(getActivity());
		commandUser = new CommandUserTask(CommdDynamicFragment.this);
		commandUser.execute();
	}

	private void initTopLine()
	{

		// Requests 5 top items; task1 is also the guard intData checks before starting another
		// round.
		task1 = new TopDynamicTask(this,5);
		task1.execute();
	}

	MyGridViewAdapter adapter;
	private ImageView mPublish;

	private void initView(View v)
	{
		// Must run first: it builds pop and ll_popup, which the publish click handler wired below
		// relies on.
		initPopupWindows();

		viewById = v.findViewById(R.id.rl_dynamic);
		mScrollViewPager = (ImageCycleView) v.findViewById(R.id.scrollViewPager);
		mScrollViewPager.setFocusable(true);
		mScrollViewPager.setFocusableInTouchMode(true);
		mScrollViewPager.requestFocus();
		mRv = (MyRecyclerView) v.findViewById(R.id.mRv);
		// Each horizontal recycler view gets its own LinearLayoutManager, since a layout manager
		// can be attached to only one RecyclerView.
		LinearLayoutManager ms = new LinearLayoutManager(getActivity());
		ms.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRv.setLayoutManager(ms);
		mRv1 = (MyRecyclerView) v.findViewById(R.id.mrv1);
		LinearLayoutManager mse = new LinearLayoutManager(getActivity());
		mse.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRv1.setLayoutManager(mse);
		// Created here rather than by the task, so setUserVisibleHint and onEventMainThread can
		// test its data to decide whether to reload.
		topDynamicAdapter = new TopDynamicAdapter(getActivity());

		mGv = (MyGridView) v.findViewById(R.id.mGv);
		mGv.setOnScrollListener(this);
		mScroll = (PullToRefreshScrollView) v.findViewById(R.id.mScroll);
		// Only pull-from-end is enabled, so grid paging is driven by onPullUpToRefresh below.
		mScroll.setMode(Mode.PULL_FROM_END);

		adapter = new MyGridViewAdapter();
		mPublish = (ImageView) v.findViewById(R.id.iv_publish_dynamic);
		mPublish.setOnClickListener(this);
		mScroll.setOnRefreshListener(new OnRefreshListener<ScrollView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				Log.i("refreash", "pulldwon");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				Log.i("refreash", "pullup");
				// An empty grid has no last msgId to page from, so no request is made.
				if (adapter.getCount() > 0)
				{
					isuppull = true;
					// Pages forward from the last item: with 12 items shown, item 11's msgId is
					// the cursor for the next 12.
					initCommandGv(PAGESIZE, adapter.getItem(adapter.getCount() - 1).getMsgId(), "p");
				}
			}
		});

		mGv.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Opens the detail screen with type 1 and the clicked item's msgId.
				DynamicBean bean = adapter.getItem(position);
				Intent intent = new Intent(getActivity(), DynamicDetail.class);
				intent.putExtra("type", 1);
				intent.putExtra("msgId", bean.getMsgId());
				getActivity().startActivity(intent);
			}
		});
		View mf = v.findViewById(R.id.ll_content);

		mf.setFocusable(true);
		mf.setFocusableInTouchMode(true);
		mf.requestFocus();
	}

	private View mCancle;

	/**
	 * Builds the full-screen ad popup. showAdWindow later uses mIv, mCancle and imageLoader from
	 * here, so onCreateView calls this before intData starts the home-data task.
	 */
	private void initWindow()
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop, null);
		mIv = (ImageView) view.findViewById(R.id.iv_ad);
		mCancle = view.findViewById(R.id.iv_cancle);
		imageLoader = new ImageLoader(getActivity(), null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// Color 0 is fully transparent ARGB, so the popup adds no backdrop of its own.
		ColorDrawable colorDrawable = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(colorDrawable);

		popupWindow.update();
	}

	/**
	 * Starts all four requests in parallel. It runs again from setUserVisibleHint and
	 * onEventMainThread while the top list is empty and no top-list request is still running.
	 */
	private void intData()
	{
		// Only task1 gates reloads: while the top-list request is pending or running, another
		// visibility change or refresh event starts nothing.
		if (task1 != null && task1.getStatus() != Status.FINISHED)
		{
			return;
		}

		// Tasks go to AsyncTask.execute in this order: first grid page, top list, users, then home
		// data.
		initCommandGv(PAGESIZE, "", "p");
		initTopLine();
		initCommandUser();
		initAd();

		
	}

	private ImageCycleView mScrollViewPager;

	/**
	 * Page size for both the first grid load and each pull-up page.
	 */
	static int PAGESIZE = 12;
	List<DynamicBean> dynamicBeans;
	MyGridView mGv;

	ArrayList<HomeDataAdList> adlist = null;

	final void setviewpager()
	{
		final ImageLoader loader = new ImageLoader(getActivity(), null);
		// A null ad list in the stored home data keeps the adlist loaded earlier, so the carousel
		// is skipped only when no list has been loaded yet.
		if (PrefUtil.getHomePageData().adList != null)
		{
			adlist = PrefUtil.getHomePageData().adList;
		}
		if (adlist == null)
		{
			return;
		}
		// Icons are collected in adlist order, so the position reported by onImageClick indexes
		// the same entry in adlist.
		ArrayList<String> mlist = new ArrayList<String>();
		for (int i = 0; i < adlist.size(); i++)
		{
			mlist.add(adlist.get(i).icon);
		}
		mScrollViewPager.setImageResources(mlist, new ImageCycleViewListener()
		{

			@Override
			public void displayImage(String url, ImageView imageView)
			{
				loader.displayImage(url, imageView, 0, R.drawable.empty_photo);
			}

			@Override
			public void onImageChange(int position)
			{

				
			}

			@Override
			public void onImageClick(int position, View v)
			{
				HomeDataAdList list = adlist.get(position);
				if (list != null)
				{
					String url = list.url;
					// target picks the screen: "00" opens ADActivity with the whole ad, "01" opens
					// BussinessActivity with providerId, "02" opens SearchActivity and "05" opens
					// PersonelInfoActivity with UserId; other values do nothing.
					switch (list.target)
					{
					case "00":
						Intent intent = new Intent(getActivity(), com.cyvirix.ejian.activity.ADActivity.class);
						intent.putExtra("Adactivity", list);
						getActivity().startActivity(intent);

						break;

					case "01":
						Intent in = new Intent(getActivity(), BussinessActivity.class);
						in.putExtra("id", list.providerId);
						getActivity().startActivity(in);
						break;
					case "02"://跳转到搜索页面
						Intent serach = new Intent(getActivity(),SearchActivity.class);
						getActivity().startActivity(serach);
						
						break;
					case "05":
						Intent intent2 = new Intent(getActivity(),PersonelInfoActivity.class);
						intent2.putExtra("viewUserId", list.UserId);
						startActivity(intent2);
					default:

						break;
					}
				}
			}
		});

	}
	/**
	 * Called by HomePageDataAsyncTask with the first pop-up ad. The popup appears only when the
	 * icon is non-empty and checkIsShow allows it. checkIsShow runs only in that case, so its
	 * stored day changes only for ads that have an icon. The image and the click handlers are set
	 * either way.
	 */
	final void showAdWindow(final HomeDataAdList list){
		
		if(!TextUtils.isEmpty(list.icon)){
			boolean b = checkIsShow();
			if (b)
			{
				popupWindow.showAtLocation(viewById, Gravity.CENTER, 0, 0);

			} 
		}
		
		imageLoader.displayImage(list.icon, mIv, 10, 0);
		mIv.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (list != null)
				{
					String url = list.url;
					// Same target mapping as the carousel click in setviewpager.
					switch (list.target)
					{
					case "00":
						Intent intent = new Intent(getActivity(), com.cyvirix.ejian.activity.ADActivity.class);
						intent.putExtra("Adactivity", list);
						getActivity().startActivity(intent);
						break;
					case "01":
						Intent in = new Intent(getActivity(), BussinessActivity.class);
						in.putExtra("id", list.providerId);
						getActivity().startActivity(in);
						break;
					case "02"://跳转到搜索页面
						Intent serach = new Intent(getActivity(),SearchActivity.class);
						getActivity().startActivity(serach);
						
						break;
					case "05":
						Intent intent2 = new Intent(getActivity(),PersonelInfoActivity.class);
						intent2.putExtra("viewUserId", list.UserId);
						startActivity(intent2);
					default:

						break;
					}

				}
			}
		});
		// The cancel icon closes the ad popup without opening any screen.
		mCancle.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popupWindow.dismiss();
			}
		});
	} 
	
	
	@Override
	public void dismissProgressDialog()
	{
		// Does nothing before the first showProgressDialog call or when the dialog is already
		// hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
		
	}
	
	
	/**
	 * Builds the bottom sheet offered by the publish button. Each of its buttons, and a tap on the
	 * root view, dismisses it and clears ll_popup's entry animation.
	 */
	public void initPopupWindows()
	{
		pop = new PopupWindow(getActivity());
		View m_pop_view = getActivity().getLayoutInflater().inflate(R.layout.lo_popupwindow, null);
		ll_popup = (LinearLayout) m_pop_view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		BitmapDrawable bitmapDrawable = new BitmapDrawable();
		pop.setBackgroundDrawable(bitmapDrawable);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(m_pop_view);

		RelativeLayout parent = (RelativeLayout) m_pop_view.findViewById(R.id.rootView);
		Button item_popupwindow_camera = (Button) m_pop_view.findViewById(R.id.item_popupwindow_camera);
		Button item_popupwindow_photo = (Button) m_pop_view.findViewById(R.id.item_popupwindow_photo);
		Button item_popupwindow_cancel = (Button) m_pop_view.findViewById(R.id.item_popupwindow_cancel);
		parent.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		item_popupwindow_camera.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Camera: photo() starts the capture, and the result returns to onActivityResult
				// with TAKE_PICTURE.
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		item_popupwindow_photo.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Album: opens AlbumActivity with the slide-in transition.
				Intent intent = new Intent(getActivity(), AlbumActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});
		item_popupwindow_cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});
	}

	PopupWindow popupWindow;
	PopupWindow pop;

	LinearLayout ll_popup;
	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.iv_publish_dynamic:
			// Publishing needs a login; without one, the login screen opens instead of the popup.
			if (PrefUtil.getLoginStatus())
			{
				// The slide animation runs on the content layout while the popup is shown at the
				// bottom of rl_dynamic.
				ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
				pop.showAtLocation(viewById, Gravity.BOTTOM, 0, 0);
			} else
			{
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Request code that onActivityResult matches.
	 */
	private static final int TAKE_PICTURE = 0x000001;

	public void photo()
	{
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case TAKE_PICTURE:
			// At most 9 pictures are kept in the shared Bimp selection: with 8 selected a new shot
			// is added, with 9 it is dropped.
			if (Bimp.tempSelectBitmap.size() < 9)
			{
				if (resultCode == getActivity().RESULT_OK)
				{
					// The current time in milliseconds names the saved file, and the bitmap comes
					// from the camera's "data" extra.
					String fileName = String.valueOf(System.currentTimeMillis());
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					FileUtils.saveBitmap(bm, fileName);
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					Bimp.tempSelectBitmap.add(takePhoto);
					PrLoger.i("onActivityResult", "onActivityResult");
					startActivity(new Intent(getActivity(), PhotoMainActivity.class));
				}
			}
			break;
		}
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.lo_newdynamic, null);
		initView(v);
		// Guarded because EventBus rejects registering the same subscriber twice; onDestroy
		// unregisters it.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		
		// initWindow must come before intData so the ad popup exists when HomePageDataAsyncTask
		// calls showAdWindow.
		initWindow();
		intData();
		return v;
	}




	@Override
	public void onDestroy()
	{
		// Cancelling stops unfinished tasks from reaching onPostExecute, which would touch this
		// fragment's views after destruction; AsyncTask calls onCancelled instead.
		if (task != null && task.getStatus() != Status.FINISHED)
		{
			task.cancel(true);
		}
		if (task1 != null && task1.getStatus() != Status.FINISHED)
		{
			task1.cancel(true);
		}
		if (task2 != null && task2.getStatus() != Status.FINISHED)
		{
			task2.cancel(true);
		}
		if (commandUser != null && commandUser.getStatus() != Status.FINISHED)
		{
			commandUser.cancel(true);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		try
		{
			// Clears Fragment's private mChildFragmentManager through reflection after detaching.
			// If the field is missing or inaccessible, the failure is rethrown as a
			// RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");

			childFragmentManager.setAccessible(true);

			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e)
		{

			throw new RuntimeException(e);

		} catch (IllegalAccessException e)
		{

			throw new RuntimeException(e);

		}
	}

	/**
	 * EventBus delivers HomeRefreshEvent here on the main thread, as the onEventMainThread name
	 * requests. Like setUserVisibleHint, it reloads only while the top list is empty.
	 */
	public void onEventMainThread(HomeRefreshEvent event)
	{
		PrLoger.i("setUserVisibleHint", "refresh");
		if (topDynamicAdapter != null)
		{
			if (topDynamicAdapter.getDatas() == null || topDynamicAdapter.getDatas().size() <= 0)
			{
				intData();
				PrLoger.i("setUserVisibleHint", "refreshed");
			}
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		UMengUtils.onPageEnd("推荐动态页面");
		UMengUtils.onActivityPause(getActivity());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		PrLoger.i("setUserVisibleHint","CommentonResume");
		UMengUtils.onPageStart("推荐动态页面");
		UMengUtils.onActivityResume(getActivity());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser)
		{
			// The adapter stays null until onCreateView has run, and this hint can arrive earlier,
			// so no load starts then.
			if (topDynamicAdapter != null)
			{
				if (topDynamicAdapter.getDatas() == null || topDynamicAdapter.getDatas().size() <= 0)
				{
					intData();
					PrLoger.i("setUserVisibleHint", "refreshed");
				}
			}
			PrLoger.i("setUserVisibleHint", "onResume");
		} else
		{
			PrLoger.i("setUserVisibleHint", "onPause");
		}

	}




	@Override
	public void showProgressDialog(String message,OnDismissListener listener)
	{
		// The dialog is created once with the first message. Later calls reuse it, replace the
		// message when one is given and keep the earlier dismiss listener when listener is null.
		if(mProgressDialog == null){
			mProgressDialog = DialogsFactory.createCommonProgressDialog(getActivity(), message);
			mProgressDialog.setCanceledOnTouchOutside(false);
			
		}
		if(listener != null){
			mProgressDialog.setOnDismissListener(listener);
		}
		if(message != null){
			mProgressDialog.setMessage(message);
		}
		
		mProgressDialog.show();
		
		
	}

	private boolean isLoadMore;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// isLoadMore is true only when the last grid item is visible, for example first 8 plus 4
		// visible equals 12 in total. An empty grid, with a total of 0, keeps it false.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)
		{
			isLoadMore = true;
		} else
		{
			isLoadMore = false;
		}
	}

	
}
