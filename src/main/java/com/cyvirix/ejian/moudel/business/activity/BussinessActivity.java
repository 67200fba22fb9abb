/*
 * Hosts a two-page ViewPager whose fragments are built by MyAdapter, with a TabPageIndicator bound
 * to the pager and two text tabs, mVenue and mQuanzi, above it. Each page receives the intent's
 * "id" extra as its "id" argument. Tapping a tab moves the indicator. PageChangeListener calls
 * selectVenue for page 0 and selectQuanzi otherwise, which swaps the tab backgrounds. While
 * PrefUtil reports a first visit, selectQuanzi also lays a full-screen guide image over the
 * content; tapping that image removes it and clears the flag.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.business.fragment.BussinessDetailFragment;
import com.cyvirix.ejian.moudel.business.fragment.QuanZiFragment;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.view.lib.TabPageIndicator;

public class BussinessActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mBack;
	private TextView mVenue, mQuanzi;
	private TabPageIndicator mIndicator;
	private ViewPager mVp;
	/**
	 * Value of the "id" extra, read in onCreate before initView sets the adapter. It is copied
	 * into each page fragment's arguments and is null when the intent has no such extra.
	 */
	String id;
	
	private void initView() {
		mBack = (ImageView) findViewById(R.id.btn_left_img);
		mBack.setOnClickListener(this);
		
		mVenue = (TextView) findViewById(R.id.venue);
		// The venue tab starts selected because the pager opens on page 0.
		mVenue.setSelected(true);
		mVenue.setOnClickListener(this);
		
		mQuanzi = (TextView) findViewById(R.id.quanzi);
		mQuanzi.setOnClickListener(this);
		
		mIndicator = (TabPageIndicator) findViewById (R.id.indicator);

		mVp = (ViewPager) findViewById(R.id.viewpager);
		MyAdapter adapter = new MyAdapter(this, getSupportFragmentManager());
		mVp.setAdapter(adapter);
		
		//ViewPager的相关设置
		mIndicator.setViewPager(mVp);
		
		// Keeps the tab backgrounds in step with swipes as well as taps, since onPageSelected
		// calls selectVenue or selectQuanzi.
		mVp.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	/**
	 * Gives the venue tab the separate_line background and resets the other tab to bg_radiogroup;
	 * selectQuanzi does the mirror image.
	 */
	final void selectVenue() {
		mVenue.setBackgroundResource(R.drawable.separate_line);
		mQuanzi.setBackgroundResource(R.drawable.bg_radiogroup);
	}
	
	final void selectQuanzi() {
		mVenue.setBackgroundResource(R.drawable.bg_radiogroup);
		mQuanzi.setBackgroundResource(R.drawable.separate_line);
		
		// The guide is shown only while the first-visit flag is set; GuideClickListener clears the
		// flag when the overlay is tapped away.
		if (PrefUtil.getIsFirstQuanzi(this)) {
			addGuideImage(R.drawable.guide_background_quanzi);
		}
	}
	
	/**
	 * Looks up a view in the decor view by a fixed id. When that view's parent is a FrameLayout,
	 * it appends a MATCH_PARENT, FIT_XY ImageView, which is drawn last and so covers the screen.
	 * Nothing is added if the view is missing, the parent is not a FrameLayout, or resId is 0.
	 */
	public void addGuideImage(int resId) {
		// root view of the activity layout
		View view = getWindow().getDecorView().findViewById(2131558542);
		if (null != view) {
			ViewParent parent = view.getParent();
			if (parent instanceof FrameLayout) {
				final FrameLayout frameLayout = (FrameLayout) parent;
				if (0 != resId) {
					final ImageView guideImage = new ImageView(this);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					guideImage.setLayoutParams(params);
					guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
					guideImage.setImageResource(resId);
					// The listener keeps the frame and this image, so a tap removes exactly this
					// overlay.
					guideImage.setOnClickListener(new GuideClickListener(this, frameLayout, guideImage));
					frameLayout.addView(guideImage);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_img:
			this.onBackPressed();
			break;
		case R.id.venue:
			selectVenue();
			mIndicator.setCurrentItem(0);
			break;
		case R.id.quanzi:
			// When page 1 is already showing, setCurrentItem(1) causes no page change and
			// onPageSelected does not fire, so the tab is updated here directly. Otherwise the
			// page change makes the listener call selectQuanzi.
			if (mVp.getCurrentItem() == 1) {
				selectQuanzi();
			}
			mIndicator.setCurrentItem(1);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business);
		id = getIntent().getStringExtra("id");
		initView();
	}

	static class PageChangeListener implements ViewPager.OnPageChangeListener {

		final BussinessActivity activity;

	   PageChangeListener(BussinessActivity bussinessactivity) {
	        activity = bussinessactivity;
	    }

	    public void onPageScrollStateChanged(int i) {
	    }

	    public void onPageScrolled(int i, float f, int j) {
	    }

	    /**
	     * Any page other than 0 counts as the quanzi tab; since getCount returns 2, that is only
	     * page 1.
	     */
	    public void onPageSelected(int i) {
	        if (i == 0)
	        {
	            activity.selectVenue();
	            return;
	        } else
	        {
	            activity.selectQuanzi();
	            return;
	        }
	    }
	}

	static class GuideClickListener implements View.OnClickListener {
	    final BussinessActivity activity;
	    final FrameLayout frameLayout;
	    final ImageView guideImage;

	    GuideClickListener(BussinessActivity bussinessactivity, FrameLayout framelayout, ImageView imageview)
	    {
	    	activity = bussinessactivity;
	        frameLayout = framelayout;
	        guideImage = imageview;
	    }

	    public void onClick(View view)
	    {
	        // Removes the overlay and stores false, so later calls to selectQuanzi add no guide.
	        frameLayout.removeView(guideImage);
	        PrefUtil.setISFIRSTQuanzi(activity, false);
	    }
	}

	static class MyAdapter extends FragmentPagerAdapter
	{
	    final BussinessActivity activity;

	    public MyAdapter(BussinessActivity bussinessactivity, FragmentManager fragmentmanager)
	    {
	        super(fragmentmanager);
	        activity = bussinessactivity;
	    }

	    public int getCount()
	    {
	        // Two fixed pages: index 0 is BussinessDetailFragment and index 1 is QuanZiFragment.
	        return 2;
	    }

	    /**
	     * Creates a new fragment on each call and puts the activity's id under "id" in its
	     * arguments. Any index other than 0 yields QuanZiFragment.
	     */
	    public Fragment getItem(int i)
	    {
	        AbstractFragment fragment;
	        if (i == 0)
	        {
	            fragment = new BussinessDetailFragment();
	            Bundle bundle = new Bundle();
	            bundle.putString("id", activity.id);
	            fragment.setArguments(bundle);
	        } else
	        {
	            fragment = new QuanZiFragment();
	            Bundle bundle = new Bundle();
	            bundle.putString("id", activity.id);
	            fragment.setArguments(bundle);
	        }
	        return fragment;
	    }
	}
}
