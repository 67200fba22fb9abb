/*
 * Shows, as a pull-to-refresh list, the moments of users the signed-in user follows, loaded
 * through PhotosDynamicAsyncTask. The package-visible fields are the state shared with the
 * listeners and the task. ispulltorefreash picks a first-page or next-page load, adapter holds
 * what is shown, and dyasynctask is the latest task so it can be cancelled. With nobody logged in,
 * no load starts and the empty-state view is shown instead.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.adapter.DynamicPictureAdapter;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;

public class ConcernFragment extends AbstractFragment {

	/**
	 * Sent to the server as the viewed user's id; nothing shown here assigns it, so it is null
	 * unless set from outside.
	 */
	public  String viewuserid;
	PhotosDynamicAsyncTask dyasynctask;
	
	ArrayList<DynamicBean> data;
	DynamicModel dynamicModel;
	DynamicPictureAdapter adapter;
	PullToRefreshListView mListView;
	public static final String Refresh = "refresh";
	public static final int updy = 0xff00;
	View mNodata;
	/**
	 * True for a first-page load that replaces the list, false for a pull-up that appends the page
	 * after the adapter's last item; set before each task starts.
	 */
	boolean ispulltorefreash = true;
	
	private VKNavigationBar bar;
	
	
	private void initview(View view) {
		adapter = new DynamicPictureAdapter(getActivity(),2);
		mListView = (PullToRefreshListView) view.findViewById(R.id.plv_dynamic_list);
		mNodata = view.findViewById(R.id.rl_dynamic_nodata);
		((ImageView) view.findViewById(R.id.iv_dynamic_detail_kulian)).setImageResource(R.drawable.icon_attentionnull);
		((TextView) view.findViewById(R.id.tv_dynamic_blank)).setText("这里空空如也哦，快去关注别人吧");
		if (PrefUtil.getLoginStatus()) {
			dyasynctask=new PhotosDynamicAsyncTask(ConcernFragment.this);
			dyasynctask.execute();
		}else {
			mListView.setVisibility(View.GONE);
			mNodata.setVisibility(View.VISIBLE);
		}
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new ConcernRefreshListener(ConcernFragment.this));
		mListView.setOnItemClickListener(new ConcernItemClickListener(ConcernFragment.this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_second_concern, null);
		initview(v);
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dyasynctask != null && dyasynctask.getStatus() != AsyncTask.Status.FINISHED) {
			dyasynctask.cancel(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// adapter is null until initview has run, so a visibility change before the view exists
		// only logs; afterwards an empty adapter while logged in starts a fresh load.
		if (adapter != null && adapter.getCount()==0 && PrefUtil.getLoginStatus()) {
			dyasynctask=new PhotosDynamicAsyncTask(ConcernFragment.this);
			dyasynctask.execute();
		}else{
			PrLoger.i("setUserVisibleHint", "onPause");
		}
	}
}
