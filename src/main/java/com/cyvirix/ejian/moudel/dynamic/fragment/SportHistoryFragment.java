/*
 * Shows one user's paged history in a pull-to-refresh list. Paging state lives in static fields
 * that this fragment, SportHistoryRefreshListener and SportHistoryTask all read and write. Each
 * load runs a new SportHistoryTask, which either fills or extends the adapter or switches to the
 * blank page. initView must run before initData, because the task's result handling uses the list,
 * the adapter and the blank views.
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
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.dynamic.adapter.SportHistoryAdapter;
import com.cyvirix.ejian.utils.UMengUtils;

public class SportHistoryFragment extends AbstractFragment{
	/**
	 * Rows requested per page, passed to the server call for every load.
	 */
	static int PAGESIZE = 10;
	/**
	 * One-based page number of the next or current request. It is static, so it outlives a
	 * fragment instance and is shared by all instances.
	 */
	static int CURPAGEE = 1;
	/**
	 * When true, a load replaces the adapter data; when false, the result is appended to what is
	 * already shown.
	 */
	static boolean ISPULLTOREFRESH = true;
	PullToRefreshListView mListView;
	private View mBlank;
	private TextView mTvBlank,
					 mTvBlank1;
	private ImageView mKuLian;
	private View mBlankBtn; //填充页按钮
	String userId;//用户Id
	private boolean myDynamic; //是否是我的动态
	
	SportHistoryAdapter adapter;
	/**
	 * Starts a fresh task on each call; only the latest one is kept for cancellation in onDestroy.
	 */
	final void initData(){	
		task = new SportHistoryTask(this);
		task.execute();
	}
	 
	private void initView(View view){
		// Requires arguments holding "userId" and "myDynamic"; without an arguments Bundle this
		// throws.
		userId = getArguments().getString("userId");
		myDynamic = getArguments().getBoolean("myDynamic");
		mListView = (PullToRefreshListView)view.findViewById(R.id.fragmentlist);
		adapter = new SportHistoryAdapter();
		mBlank = view.findViewById(R.id.layoutBlankPage);
		mBlank.setBackgroundResource(R.color.white);
		mBlank.setVisibility(View.GONE);
		mTvBlank = (TextView)view.findViewById(R.id.tvBlankPage);
		mKuLian=(ImageView)view.findViewById(R.id.kulian);
		mTvBlank1 = (TextView)view.findViewById(R.id.tvBlankPage1);
		mBlankBtn = view.findViewById(R.id.btnAddHandDetail);
		mKuLian.setImageResource(R.drawable.ku);
		mListView.setOnRefreshListener(new SportHistoryRefreshListener(this));
		mListView.setOnItemClickListener(new SportHistoryItemClickListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragmentcollect,null);
		initView(mView);
		// 新建页面从第一页重新加载
		ISPULLTOREFRESH = true;
		CURPAGEE = 1;
		initData();
		return mView;
	} 
	private SportHistoryTask task;

	@Override
	public void onDestroy() {
		// Cancelling an unfinished task means AsyncTask skips onPostExecute, so views are not
		// touched after the fragment is gone.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("个人详情页面_足迹");
		UMengUtils.onActivityPause(getActivity());
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("个人详情页面_足迹");
		UMengUtils.onActivityResume(getActivity());
	}
	
	/**
	 * Hides the list and shows the blank layout. The message differs between the user's own
	 * history and someone else's.
	 */
	public void setBlankPage(){
		//非本人动态
		if(!myDynamic){
			mListView.setVisibility(View.GONE);
			mBlank.setVisibility(View.VISIBLE);
			mTvBlank.setText(getActivity().getResources().getString(R.string.otherless));
		}else{
			//本人动态
			mListView.setVisibility(View.GONE);
			mBlank.setVisibility(View.VISIBLE);
			mTvBlank.setText(getActivity().getResources().getString(R.string.nolessdynamic));
			mTvBlank1.setText(getActivity().getResources().getString(R.string.addlesshandsplay));
			mBlankBtn.setVisibility(View.GONE);
			mBlankBtn.setOnClickListener(new BlankPageClickListener(this));
		}
	}
}
