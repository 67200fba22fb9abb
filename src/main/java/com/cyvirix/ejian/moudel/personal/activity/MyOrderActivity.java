/*
 * Shows the user's orders in three swipeable tabs ("未消费", "已消费", "已过期"), each backed by its own
 * fragment. onCreate sets up the navigation bar, whose left button closes the screen, and reads
 * the provider id from the launching intent. It then connects a ViewPager fed by TabPagerAdapter
 * to a TabPageIndicator. onNewIntent replaces the provider id, and the resume and stop callbacks
 * mark the page's start and end for UMeng analytics.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.cyvirix.ejian.view.lib.TabPageIndicator;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.Scheduledata;
import com.cyvirix.ejian.entity.Venuecourserenity;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.fragment.MyorderCancalFragment;
import com.cyvirix.ejian.fragment.MyorderCostFragment;
import com.cyvirix.ejian.fragment.MyorderFragment;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;
import com.cyvirix.ejian.view.lib.IconPagerAdapter;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements OnPageChangeListener,OnClickListener {
	private String providerid;
	Venuecourserenity date;
	private ArrayList<Scheduledata> datalist;
	
	private TabPageIndicator tappageIndicator;
	private ViewPager viewPager;

	/**
	 * These titles fix both the tab labels and the tab count, since getCount and getPageTitle read
	 * this array, so any added entry also needs a matching case in getItem.
	 */
	static final String[] CONTENT = new String[] { "未消费", "已消费", "已过期" };
	private static final int[] mode = new int[CONTENT.length];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ly_activityorder);
		// 初始化titlebar
		initbar();
		initdate();
		init();
		// Runs after setContentView because it looks up the indicator and pager in the inflated
		// layout.
		initView();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		TabPagerAdapter adapter = new TabPagerAdapter(this,getSupportFragmentManager());
		tappageIndicator = (TabPageIndicator)findViewById(R.id.indicator1);
		viewPager = (ViewPager) findViewById(R.id.viewpager1);
		// With three pages, a limit of two keeps every page within reach of the current one, so
		// all three fragments stay alive once created instead of being rebuilt on each swipe.
		viewPager.setOffscreenPageLimit(2);

		viewPager.setAdapter(adapter);
		tappageIndicator.setViewPager(viewPager);
		tappageIndicator.setOnPageChangeListener(this);
	}

	/**
	 * 初始化titlebar
	 */
	private void initbar() {
		VKNavigationBar bar = (VKNavigationBar) this
				.findViewById(2131559169);
		// Registers this activity as the button's listener, so a tap lands in onClick below.
		bar.setLeft(0, MyOrderActivity.this);
		bar.setTitle("我的订单", null);

	}

	private void initdate() {
		if (getIntent() != null) {
			providerid = getIntent().getStringExtra("providerid");
		}
	}

	@Override
	public void onClick(View v) {
		// Closes the screen without checking which view was clicked.
		finish();
	}

	class TabPagerAdapter extends FragmentPagerAdapter implements
			IconPagerAdapter {
		public TabPagerAdapter(MyOrderActivity activity, FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array, e.g. position 4 gives 4 % 3 = 1, "已消费";
			// upper-casing leaves these Chinese titles unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public Fragment getItem(int position) {
			// Stays null for any position outside 0 to 2, but getCount keeps the pager within that
			// range.
			AbstractFragment f = null;
			switch (position) {
			case 0:
				f = new MyorderFragment();
				break;
			case 1:
				f = new MyorderCostFragment();
				break;
			case 2:
				f = new MyorderCancalFragment();
				break;
			}
			return f;
		}

		@Override
		public int getIconResId(int index) {
			// Every tab gets the same icon.
			return R.drawable.ic_favorite_normal;
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

	private void init() {

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			providerid = intent.getStringExtra("providerid");
		}
		super.onNewIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPageEnd call in onStop.
		UMengUtils.onPageStart("我的订单页面");
	}

	@Override
	public void onStop() {
		super.onStop();
		UMengUtils.onPageEnd("我的订单页面");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		viewPager.getCurrentItem();
	}
}
