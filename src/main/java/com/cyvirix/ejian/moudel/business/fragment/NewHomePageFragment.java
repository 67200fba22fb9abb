/*
 * Shows venues one page at a time in a cover-flow view and loads each page through GetVenuesTask.
 * pageNo, datas, isNext and the views are package-private, because both this fragment and the task
 * write to them. Swiping left at the last item or tapping position 9 or later goes forward a page;
 * swiping right at the first item goes back a page. The toolbar opens search, or the scanner once
 * the user is logged in.
 */
package com.cyvirix.ejian.moudel.business.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.base.view.coverflow.FancyCoverFlow;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.business.activity.MipcaActivityCapture;
import com.cyvirix.ejian.moudel.business.activity.SearchActivity;
import com.cyvirix.ejian.moudel.business.adapter.FancyCoverAdapter;
import com.cyvirix.ejian.moudel.business.bean.VenueListItemProviderList;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.GestureListener;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.UMengUtils;

import java.util.List;

public class NewHomePageFragment extends AbstractFragment implements
		OnClickListener {
	public static int curmodePosition = 0;

	private View mBtn;

	/**
	 * Only the latest task is kept; each initData call replaces it, so onDestroy can cancel only
	 * the newest one.
	 */
	private GetVenuesTask task;
	

	private ImageView mSearch, mSweep;


	FancyCoverAdapter adapter ;
	FancyCoverFlow mFcf ;
	View mNoNet ;
	List<VenueListItemProviderList> datas ;
	int pageNo = 1;
	/**
	 * The page size of 9 matches the pos < 9 check in the item click handler.
	 */
	private int pageSize = 9 ;
	private View mView;

	/**
	 * Set by the selection listener and read by the swipe handlers to detect the first and last
	 * items.
	 */
	int currentItem = 0;
	
	/**
	 * Stops repeated next-page requests; a left swipe clears it, and only a "000" reply sets it
	 * again.
	 */
	boolean isNext = true;

	/**
	 * A new task is built on each call because an AsyncTask can execute only once. The city and
	 * district are read from preferences every time, rangeId is null, and the current pageNo is
	 * used.
	 */
	final void initData() {
		task = new GetVenuesTask(NewHomePageFragment.this,PrefUtil.getStringPref(getActivity(), "CityId", false), PrefUtil.getStringPref(
				getActivity(), "districtId", false), null, pageNo, pageSize);
		task.execute();  
		
	}

	private void initView(View layout) {
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			mView=layout.findViewById(R.id.view_radio);
			 // Integer division sets the height; for example, a 1920 px screen gives 1920/25 = 76
			 // px.
			 android.widget.RelativeLayout.LayoutParams laparams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,CommonUtils.getScreenHeight(getActivity())/25);
			 mView.setLayoutParams(laparams);
			 mView.setVisibility(View.VISIBLE);	
		}
		mNoNet = layout.findViewById(R.id.include_no_net);
		mBtn = layout.findViewById(R.id.homepage_btn);
		mBtn.setOnClickListener(this);
		mSearch = (ImageView) layout.findViewById(R.id.include_searchView);
		mSearch.setOnClickListener(this);

		mFcf = (FancyCoverFlow) layout.findViewById(R.id.fcf);
		mFcf.setUnselectedAlpha(1.0f);
		mFcf.setUnselectedSaturation(0.0f);
		mFcf.setUnselectedScale(0.8f);
		mFcf.setSpacing(CommonUtils.dip2px(getActivity(), 1F));
		mFcf.setMaxRotation(0);
		mFcf.setScaleDownGravity(0.3f);
		mFcf.setActionDistance(Integer.MAX_VALUE);
		adapter = new FancyCoverAdapter();
		mFcf.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// Positions 0 to 8 open BussinessActivity with that venue's id. Position 9 or
				// higher moves to the next page without checking isNext.
				if (pos < 9) {
					Intent intent = new Intent(getActivity(),
							BussinessActivity.class);
					intent.putExtra("id", adapter.getItem(pos).id);
					startActivity(intent);
				} else {
					pageNo ++ ;
					initData();
				}
			}

		});
		mFcf.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				currentItem = pos;				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}

		});

		mFcf.setOnTouchListener(new GestureListener(getActivity()) {

			@Override
			public boolean left() {
				Log.e("test", "向左滑");
				// Before the first page arrives, datas is null and the default left handling
				// applies.
				if (datas == null){
					return super.left();
				}
				// At the last item, a next-page load starts only once until the task's success
				// reply resets isNext.
				if(currentItem == datas.size() -1){
					if(isNext){
						pageNo ++ ;
						 
						Log.e("test", "向左滑加载下一页" + pageNo);
						Toast.makeText(getActivity(), "正在加载下一页..", Toast.LENGTH_SHORT).show();
						initData();
						isNext = false;
					}
					// Returning false at the page edge skips super.left().
					return false;
				} 
				return super.left();
			}

			@Override
			public boolean right() {
				Log.e("test", "向右滑");
				Log.e("test", "currentItem"+currentItem + "pageNo" +pageNo);
				
				// At the first item of page 2 or later, this goes back a page. GetVenuesTask can
				// undo a page change only when the loaded page comes back empty.
				if(currentItem==0 &&pageNo>1){
					pageNo -- ;
					initData();						
					Toast.makeText(getActivity(), "正在加载上一页...", Toast.LENGTH_SHORT).show();
					Log.e("test", "向右滑加载上一页" + pageNo);
					return false;
				}
				else if (pageNo == 1 && currentItem==0) {
					PrLoger.i("pageNo", pageNo+"");
					Toast.makeText(getActivity(), "已经是第一页了", Toast.LENGTH_SHORT).show();
				}
				
				return super.right();
			}

		});
		mSweep = (ImageView) layout.findViewById(R.id.include_sweepView);
		mSweep.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps pageNo and datas across configuration changes. onCreateView
		// still runs again, so the current page is fetched again.
		setRetainInstance(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homepage_btn:
			// Reloads the current page, for example after the no-network view has appeared.
			initData();
			break;
		case R.id.include_searchView:
			startActivity(new Intent(getActivity(), SearchActivity.class));

			break;
		case R.id.include_sweepView:
			// Without a login, the user is sent to LoginActivity instead of the scanner.
			if (PrefUtil.getLoginStatus()) {
				startActivity(new Intent(getActivity(),
						MipcaActivityCapture.class));
			} else {
				startActivity(new Intent(getActivity(),
						LoginActivity.class));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root means the layout's own root layout parameters are not
		// applied.
		View layout = inflater.inflate(R.layout.frg_newhompage_mail, null);
		initView(layout);
		// initView must run first, because the task's onPostExecute uses adapter, mFcf and mNoNet.
		initData();
		return layout;
	}

	@Override
	public void onDestroy() {
		if (task != null
				&& task.getStatus() != AsyncTask.Status.FINISHED) {
			// Cancelling with interrupt stops an unfinished task from reaching onPostExecute after
			// the fragment is gone.
			task.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// These calls pair with the page-start and resume calls in onResume under the same page
		// name.
		UMengUtils.onPageEnd("主页");
    	UMengUtils.onActivityPause(this.getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("主页");
        UMengUtils.onActivityResume(this.getActivity());
	}
}
