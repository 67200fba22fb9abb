/*
 * Fills a profile page from the UserOrvisitorInfoItem in its arguments. With no arguments or no
 * item, the inflated layout is returned unfilled. Each text goes through show, which turns a null
 * or empty value into 未填写, so a missing field never shows blank. Tags go to TagGroup unchanged.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.adapter.UserDyAdapter;
import com.cyvirix.ejian.entity.RecentlyPicList;
import com.cyvirix.ejian.entity.UserOrvisitorInfoItem;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.view.TagGroup;

/**
 * 个人资料: the profile in argument "item" (a UserOrvisitorInfoItem, null while the profile has not
 * loaded): counts, recent pictures, details, tags and signature.
 */
public class PersonelInfoFragment extends AbstractFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_personalinfo, null);
		UserOrvisitorInfoItem item = getArguments() == null ? null
				: (UserOrvisitorInfoItem) getArguments().getSerializable("item");
		if (item == null) {
			return v;
		}
		((TextView) v.findViewById(R.id.perinfo_tv_count)).setText("动态 " + show(item.totalMoment)
				+ "    获赞 " + show(item.totalLike) + "    运动 " + show(item.totalHour) + "次");
		((TextView) v.findViewById(R.id.perinfo_tv_gender)).setText(show(item.gender));
		((TextView) v.findViewById(R.id.perinfo_tv_height)).setText(
				TextUtils.isEmpty(item.height) ? show(null) : item.height + "cm");
		((TextView) v.findViewById(R.id.perinfo_tv_weight)).setText(
				TextUtils.isEmpty(item.weight) ? show(null) : item.weight + "kg");
		((TextView) v.findViewById(R.id.perinfo_tv_interest)).setText(show(item.interest));
		((TextView) v.findViewById(R.id.perinfo_tv_signature)).setText(show(item.signature));
		((TagGroup) v.findViewById(R.id.perinfo_tags)).setTags(item.tagList);
		GridView pics = (GridView) v.findViewById(R.id.perinfo_gv_pics);
		// With no recent pictures, the grid takes no space.
		if (item.recentlyPicList == null || item.recentlyPicList.isEmpty()) {
			pics.setVisibility(View.GONE);
		} else {
			pics.setAdapter(new UserDyAdapter<RecentlyPicList>(getActivity(), item.recentlyPicList));
		}
		return v;
	}

	/**
	 * Example: totalMoment "3", totalLike null and totalHour "5" give "动态 3    获赞 未填写    运动 5次". A
	 * height of "175" becomes "175cm", while an empty height shows 未填写 with no unit.
	 */
	private static String show(String value) {
		return TextUtils.isEmpty(value) ? "未填写" : value;
	}
}
