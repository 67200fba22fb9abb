/*
 * Shows one user's own moments in a pull-to-refresh list, paging through DynamicTask ten at a
 * time. The viewed user's id comes from the constructor or, failing that, the "userId" argument,
 * and initView starts the first load as soon as the view is built. initdata is the single entry
 * point for loads: an empty msgid asks for the first page and a message id asks for the page after
 * it. isuppull, data and adapter are shared with the refresh listener and the task, which use
 * isuppull to decide whether a page replaces or extends the list.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.annotation.SuppressLint;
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
import com.cyvirix.ejian.utils.UMengUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicListFragment extends AbstractFragment {
	DynamicPictureAdapter adapter;
	ArrayList<DynamicBean> data;
	PullToRefreshListView mListView;
	private DynamicModel ve;
	/**
	 * True only while a pull-up load is pending; DynamicTask appends that page and then clears it.
	 */
	boolean isuppull = false;
	String viewuserid;
	private List<DynamicBean> dylist;
	private View mBlank;
	private ImageView mIvKulian;
	private TextView mTvBlank;
	/**
	 * Page size sent with every request, so a full page holds 10 moments.
	 */
	static int PAGESIZE=10;
	private DynamicTask task;
	/**
	 * This constructor leaves viewuserid null; onCreateView then reads it from the "userId"
	 * argument, as when the system restores the fragment.
	 */
	@SuppressLint("ValidFragment")
	public DynamicListFragment() {
		
	}
	@SuppressLint("ValidFragment")
	public DynamicListFragment(String id){
		this.viewuserid=id;
	}
	
	private void initView(View view) {
		mListView = (PullToRefreshListView) view.findViewById(R.id.lv_dynamic_list_pager);
		mListView.setMode(Mode.BOTH);
		adapter = new DynamicPictureAdapter(getActivity(),1);
		mBlank = view.findViewById(R.id.rl_friends_blankpage);
		mIvKulian = (ImageView) view.findViewById(R.id.iv_dynamic_detail_kulian);
		mTvBlank = (TextView) view.findViewById(R.id.tv_dynamic_blank);
		mTvBlank.setVisibility(View.GONE);
		mListView.setOnRefreshListener(new DynamicListRefreshListener(DynamicListFragment.this));
		mListView.setOnItemClickListener(new DynamicListItemClickListener(DynamicListFragment.this));
		initdata(viewuserid, "");
	}

	final void initdata(String id,String msgid){
		// Each call replaces task, so onDestroy can cancel only the most recent load.
		task=new DynamicTask(DynamicListFragment.this,id, msgid);
		task.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_second_dynamic_list_pager, null);
		if (viewuserid == null) viewuserid = getArguments().getString("userId");
		initView(v);
		return v;
	}
	@Override
	public void onDestroy() {
		// Cancelling an unfinished load means onCancelled runs instead of onPostExecute, so the
		// result is not applied to a destroyed fragment.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("个人详情页面_动态");
		UMengUtils.onActivityPause(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("个人详情页面_动态");
		UMengUtils.onActivityResume(getActivity());
	}
	public void setPageBlank(){
		mListView.setVisibility(View.GONE);
		mBlank.setVisibility(View.VISIBLE);
		mTvBlank.setText(getActivity().getResources().getString(R.string.no_dynamic_blank));
	}
}
