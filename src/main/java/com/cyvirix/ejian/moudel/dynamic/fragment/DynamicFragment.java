/*
 * Hosts the feed tab: two tab labels above a ViewPager whose pages are CommdDynamicFragment at 0
 * and ConcernFragment at 1. Tapping a label moves the pager, and the pager's page listener marks
 * the matching label, so the label state follows the page shown whether it was reached by tap or
 * swipe. The add-friend button opens InvitationActivity for a logged-in user and the login screen
 * otherwise.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.dynamic.activity.InvitationActivity;
import com.cyvirix.ejian.utils.PrefUtil;

/**
 * 动态 tab: the recommended feed (推荐) and the feed of followed users (关注) in a pager, and the
 * way to find friends.
 */
public class DynamicFragment extends AbstractFragment implements OnClickListener {

	ViewPager mVp;
	TextView mTabCommend, mTabConcern;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_dynamic, null);
		mTabCommend = (TextView) v.findViewById(R.id.dynamic_tab_commend);
		mTabConcern = (TextView) v.findViewById(R.id.dynamic_tab_concern);
		mTabCommend.setOnClickListener(this);
		mTabConcern.setOnClickListener(this);
		v.findViewById(R.id.dynamic_add_friend).setOnClickListener(this);
		mVp = (ViewPager) v.findViewById(R.id.dynamic_vp);
		// The child fragment manager is used because the pages live inside this fragment.
		mVp.setAdapter(new DynamicPagerAdapter(getChildFragmentManager()));
		mVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The page listener does not fire for the first page, so the first label is marked here.
		selectTab(0);
		return v;
	}

	void selectTab(int position) {
		// Exactly one label is selected for positions 0 and 1.
		mTabCommend.setSelected(position == 0);
		mTabConcern.setSelected(position == 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_tab_commend:
			mVp.setCurrentItem(0);
			break;
		case R.id.dynamic_tab_concern:
			mVp.setCurrentItem(1);
			break;
		case R.id.dynamic_add_friend:
			if (PrefUtil.getLoginStatus()) {
				startActivity(new Intent(getActivity(), InvitationActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	static class DynamicPagerAdapter extends FragmentPagerAdapter {

		DynamicPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 gets a ConcernFragment. The pager asks only for 0 and 1,
			// since getCount is 2.
			return position == 0 ? new CommdDynamicFragment() : new ConcernFragment();
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
