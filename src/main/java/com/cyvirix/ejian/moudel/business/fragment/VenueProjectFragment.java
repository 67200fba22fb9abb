/*
 * Lists the courses of one schedule day passed in the arguments and opens a course detail screen
 * when one is tapped. When isFree is 1, a tap opens NewCourseDetailActivity directly. Otherwise
 * the tap shows a VipPoPoupWindows and remembers the tapped position. The window then calls
 * onItemClick with a choice id, which becomes the "type" extra of the detail screen. An empty or
 * missing course list shows the no-data text instead.
 */
package com.cyvirix.ejian.moudel.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.Scheduledata;
import com.cyvirix.ejian.entity.VenueCourseritem;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.base.view.MyListView;
import com.cyvirix.ejian.moudel.base.view.VipPoPoupWindows;
import com.cyvirix.ejian.moudel.business.activity.NewCourseDetailActivity;
import com.cyvirix.ejian.moudel.business.adapter.VenueProjectAdapter;

import java.util.ArrayList;

public class VenueProjectFragment extends AbstractFragment implements VipPoPoupWindows.OnItemOnClickListeter{

	private View view;
	private MyListView mLv;
	private TextView mKuLian;
	private VenueProjectAdapter adapter;
	/**
	 * This value must be present in the arguments, because onCreateView reads its list with no
	 * null check.
	 */
	Scheduledata scheduledata;
	ArrayList<VenueCourseritem> list;
	/**
	 * A value of 1 opens the detail screen directly, and any other value goes through the popup
	 * choice.
	 */
	int isFree;
	String providePic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		 scheduledata = (Scheduledata) arguments.getSerializable("Scheduledata");
		isFree = arguments.getInt("isFree");
		providePic = arguments.getString("providePic");
		list = scheduledata.list;
		view = inflater.inflate(R.layout.fragment_venue_project, null);
		mKuLian = (TextView)view.findViewById(R.id.iv_no_data);
		view.findViewById(2131558795);
		mLv = (MyListView)view.findViewById(R.id.myLv);
		// The popup is built even when the list is empty, and this fragment receives its choice
		// callbacks.
		windows = new VipPoPoupWindows(getActivity(),this);
		if (list!=null&&list.size()>0) {
			mLv.setVisibility(View.VISIBLE);
			mKuLian.setVisibility(View.GONE);
			adapter = new VenueProjectAdapter();
			adapter.setData(list,getActivity());
			mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// A free course skips the popup, and its intent carries no type or isVip
					// extras.
					if (isFree == 1) {
						Intent intent = new Intent(getActivity(), NewCourseDetailActivity.class);
						intent.putExtra("date", scheduledata.date);
						intent.putExtra("data", list.get(position));
						intent.putExtra("providePic", providePic);
						intent.putExtra("isFree", 1);
						startActivity(intent);

					} else {
						windows.showAtLocation((View) getActivity().findViewById(R.id.tv_title), Gravity.BOTTOM, 0, 0);		
					}
					// The position is stored after either branch, so a later popup choice acts on
					// the row tapped most recently.
					VenueProjectFragment.this.position = position;

				}
			});
			mLv.setAdapter(adapter);
		}else{
			mLv.setVisibility(View.GONE);
			mKuLian.setVisibility(View.VISIBLE);
		}

		return view;
	}

	/**
	 * The popup choice ids are 1 for VIP and 2 for COMMMENT, while onItemClick compares a third
	 * choice as the literal 3.
	 */
	private static int VIP = 1;
	private static int COMMMENT = 2;
	VipPoPoupWindows windows;
	/**
	 * This is set by the list tap before the popup can report a choice.
	 */
	int position;
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("VenueProjectFragment", "onDestroyView");
	}

	@Override
	public void onItemClick(int id) {

		// Each branch passes its choice id as the type, so id 1 gives type 1, 2 gives 2 and 3
		// gives 3; any other id opens nothing, but the popup is still dismissed.
		if (id == VIP) {
			VenueCourseritem courseritem = list.get(position);
			start2NewCourseDetailActivity(scheduledata.date, list
					.get(position), 1, courseritem.isMember);
		} else if (id == COMMMENT) {
			VenueCourseritem courseritem = list.get(position);
			start2NewCourseDetailActivity(scheduledata.date, list
					.get(position), 2, courseritem.isMember);
		} else if (id == 3) {
			VenueCourseritem courseritem = list.get(position);
			start2NewCourseDetailActivity(scheduledata.date, list
					.get(position), 3, courseritem.isMember);
		}
		// The popup is closed for every id, including ids that matched no branch.
		windows.dismiss();
	}
	/**
	 * All three popup choices use this method, which adds type and isVip on top of the extras that
	 * a free-course tap sends.
	 */
	private void start2NewCourseDetailActivity(String date, VenueCourseritem data, int type, int isVip) {
		Intent intent = new Intent(getActivity(), NewCourseDetailActivity.class);
		intent.putExtra("date", date);
		intent.putExtra("data", data);
		intent.putExtra("providePic", providePic);
		intent.putExtra("type", type);
		intent.putExtra("isVip", isVip);
		startActivity(intent);


	}

	/**
	 * This only calls the base implementation.
	 */
	@Override
	public void setInitialSavedState(SavedState state) {
		super.setInitialSavedState(state);
	}

	/**
	 * This only calls the base implementation.
	 */
	@Override
	public void setRetainInstance(boolean retain) {
		super.setRetainInstance(retain);
	}
}
