/*
 * Shows zoomable photos full screen in a swipeable pager with a dot indicator. initdata reads from
 * the intent a DynamicPicBean list, or a plain list of URL strings, plus a start position.
 * setvirdata turns whichever list is present into one PhotoView per URL, loads each through
 * ImageLoaderHelper and opens the indicator at the given position. Tapping any photo closes the
 * activity.
 */
package com.cyvirix.ejian.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView.ScaleType;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.photo.zoom.PhotoView;
import com.cyvirix.ejian.adapter.VenueinfoPageradapter1;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;
import com.cyvirix.ejian.utils.ImageLoaderHelper;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.lib.CirclePageIndicator;

import java.util.ArrayList;

public class PicturewallActivity extends BaseActivity {
	private ArrayList<String> picList1;
	private ArrayList<DynamicPicBean> picList;
	private int position;

	private void initdata() {

		if (getIntent()!= null) {
			picList = (ArrayList<DynamicPicBean>) getIntent().getSerializableExtra("dybigimageurl");
			// With no "dybigimageurl position" extra the pager opens at the first photo.
			position=getIntent().getIntExtra("dybigimageurlposition",0);
			picList1 = (ArrayList<String>) getIntent().getSerializableExtra("picList");
		}

	}

	private void setvirdata() {
		ArrayList<String> pictwailist = new ArrayList<String>();
		// The bean list wins when both extras are present; if neither is present the pager gets no
		// pages.
		if(picList!=null){
			for (int i = 0; i < picList.size(); i++) {
				pictwailist.add(picList.get(i).getSrc());
			}
		}else if(picList1!=null){
			for (int i = 0; i <  picList1.size(); i++) {
				pictwailist.add( picList1.get(i));
			}
		}
		

		LayoutParams vbf = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		ArrayList<View> adList = new ArrayList<View>();
		for (int i = 0; i < pictwailist.size(); i++) {

			PhotoView imageView = new PhotoView(this);
			// Each photo's own tap callback closes the screen, so no separate close control is
			// needed.
			imageView.setMyViewClick(new PhotoView.MyViewClick() {

				@Override
				public void myViewClick() {
					finish();
				}
			});
			imageView.setScaleType(ScaleType.FIT_CENTER);
			View progressbarContainer=(View) imageView.getParent();
			ImageLoaderHelper.loadImageByUrlWithCache(pictwailist.get(i), imageView,progressbarContainer, 6);			
			imageView.setLayoutParams(vbf);
			adList.add(imageView);
		}
		ViewPager mViewPager  = (ViewPager) findViewById(R.id.picturewall_advp);
		CirclePageIndicator circlebyindicator = (CirclePageIndicator) findViewById(R.id.picturewall_indicator);
		VenueinfoPageradapter1 pageradapter = new VenueinfoPageradapter1(adList);
		mViewPager.setAdapter(pageradapter);
		circlebyindicator.setViewPager(mViewPager);
		circlebyindicator.setSnap(true);
		// The start page is set through the indicator, which is already bound to the pager above.
		circlebyindicator.setCurrentItem(position);
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, and both come before initdata and
		// setvirdata, which look up views in this layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picturewall);
		initdata();
		setvirdata();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("PicturewallActivity");
		UMengUtils.onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("PicturewallActivity");
		UMengUtils.onActivityResume(this);
	}

}
