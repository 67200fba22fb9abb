/*
 * Shows a four-page swipe guide built from pics. setUpViews creates one empty RelativeLayout per
 * image and gives them to MyPagerAdapter. The adapter fills a layout each time the pager asks for
 * its page, and the last page also gets a button. That button opens MainActivity, saves
 * "appstart_activity" as "1" and finishes. The Back key is consumed, so it does not close the
 * guide, and onResume and onPause report the page to UMengUtils.
 */
package com.cyvirix.ejian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuideActivity extends BaseActivity{
 
	private ViewPager vPager;
	private List<View> views;
	private MyPagerAdapter vpAdapter;
	/**
	 * Each entry becomes one page, and a page's position indexes this array directly.
	 */
	static final int[] pics = { R.drawable.start_01, R.drawable.start_02,
			R.drawable.start_03,R.drawable.start_04};
	
	private void setUpViews() {		
		vPager = (ViewPager) findViewById(R.id.pager);
		
		views =new ArrayList<View>();
		// Only empty containers are created here; their content is added later in instantiateItem.
		for (int i = 0; i <pics.length; i++) {
				RelativeLayout layout=new RelativeLayout(this);
				views.add(layout);
		}
		vpAdapter = new MyPagerAdapter(this, views);

		vPager.setAdapter(vpAdapter);
		
		vPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				
				// Returning false leaves every touch for the ViewPager to handle, so swiping still
				// works.
				return false;
			}
		});
		// Pages more than one step away are destroyed and later built again, which reuses the same
		// container from views.
		vPager.setOffscreenPageLimit(1);
		
	}
	
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_newbie_guide);
		setUpViews();
	}
	
	public class  MyPagerAdapter extends PagerAdapter{
		final NewbieGuideActivity activity;
		private List<View> pageViews;
		
		public MyPagerAdapter(NewbieGuideActivity activity,List pageViews) {
			this.activity = activity;
			this.pageViews = pageViews;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {

			return pageViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * The container is emptied first because a page destroyed and rebuilt reuses the same
		 * layout; without that, going back to page 0 would stack a second image on the first.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			
			((ViewGroup) pageViews.get(position)).removeAllViews();
			ImageView img=new ImageView(activity);
			img.setScaleType(ScaleType.FIT_XY);
			img.setImageResource(pics[position]);
			img.setBackgroundResource(R.color.announcement_show);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);			
			((ViewGroup) pageViews.get(position)).addView(img, layoutParams);
			
			// the last page gets the button that leaves the guide
			if (pics.length - 1 == position)
			{
				ImageView btnImg1 = new ImageView(activity);
				btnImg1.setBackgroundResource(R.drawable.setpage_tiyan_bt);
				btnImg1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(activity,MainActivity.class);
						activity.startActivityWithAnimation(i);
						Tools.getVersionCode(activity);
						PrefUtil.savePref(activity, "appstart_activity", "1", false);
						activity.finish();
					}
				});
				int width = (int) (activity.getResources().getDimension(R.dimen.setpage_bt_width));
				int height = (int) (activity.getResources().getDimension(R.dimen.setpage_bt_height));

				LayoutParams btnlayoutParams = new LayoutParams(width,  
						height);
				btnlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				btnlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// The bottom margin is half of the setguide_botton_margin dimension.
				btnlayoutParams.bottomMargin=(int)activity.getResources().getDimension(R.dimen.setguide_botton_margin)/2;
				((ViewGroup) pageViews.get(position)).addView(btnImg1, btnlayoutParams);
			}
			((ViewPager) container).addView(pageViews.get(position));
			// The page view itself is the key object, so isViewFromObject can compare by identity.
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means nothing is saved, so the pager rebuilds its pages from the
			// list.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is cleared and the fields nulled only when the pager, list and adapter are all
		// set.
		if (vPager != null) {
			if (views != null && vpAdapter != null) {
				views.clear();
				views = null;
				vpAdapter = null;
				vPager = null;
			}

		}
		System.gc();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consuming Back with true means only the last page's button leaves the guide.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		UMengUtils.onPageEnd("newguideractivity");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("newguideractivity");
		UMengUtils.onActivityResume(this);
	}
}
