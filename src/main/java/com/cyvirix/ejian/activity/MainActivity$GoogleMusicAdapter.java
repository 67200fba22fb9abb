package com.cyvirix.ejian.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvirix.ejian.chat.activity.ChatAllHistoryFragment;
import com.cyvirix.ejian.fragment.MyPageInfoFragment;
import com.cyvirix.ejian.moudel.business.fragment.NewHomePageFragment;
import com.cyvirix.ejian.moudel.dynamic.fragment.DynamicFragment;
import com.cyvirix.ejian.view.lib.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class MainActivity$GoogleMusicAdapter extends FragmentPagerAdapter implements
			IconPagerAdapter {

		final MainActivity activity;

		public MainActivity$GoogleMusicAdapter(MainActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			String content = MainActivity.CONTENT[position % MainActivity.CONTENT.length];

			Fragment FragmentItem = null;

			List<Fragment> fragments = new ArrayList<Fragment>();

			Fragment fragment = new NewHomePageFragment();

			ChatAllHistoryFragment chatFragment = new ChatAllHistoryFragment();

			DynamicFragment regionsFragment = new DynamicFragment();

			MyPageInfoFragment mySelfFragment = new MyPageInfoFragment();

			fragments.add(0, regionsFragment);
			fragments.add(1, fragment);
			fragments.add(2, chatFragment);
			fragments.add(3, mySelfFragment);

			switch (content) {
			case "Calendar":
				FragmentItem = fragments.get(0);
				break;
			case "Alarms":
				FragmentItem = fragments.get(1);
				break;
			case "Message":
				activity.chatAllHistoryFragment = chatFragment;
				FragmentItem = fragments.get(2);
				break;
			case "Location":
				FragmentItem = fragments.get(3);
				break;

			default:
				FragmentItem = fragments.get(0);
				break;
			}
			return FragmentItem;
		}

		@Override
		public int getCount() {
			return MainActivity.CONTENT.length;
		}


		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public int getIconResId(int index) {
			return MainActivity.ICONS[index];
		}
	}
