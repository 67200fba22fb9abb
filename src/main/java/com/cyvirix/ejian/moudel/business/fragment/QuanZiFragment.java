/*
 * Shows a pull-to-refresh list of review posts for the id passed in the arguments, with a no-data
 * view and a button that opens the posting screen or the login screen. Loading is done by
 * PingLunTask, which reads and writes this fragment's package fields. A resume or a pull-down
 * resets to page 1 and replaces the rows, and a pull-up advances CURPAGE and appends. CURPAGE and
 * PAGESIZE are static, so every instance of this fragment shares them.
 */
package com.cyvirix.ejian.moudel.business.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.activity.photo.PhotoMainActivity;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.business.adapter.QuanziAdapter;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.UMengUtils;

public class QuanZiFragment extends AbstractFragment implements View.OnClickListener {
	String id;
	private ImageView mIvKuLian;
	QuanziAdapter adapter;
	boolean ispulltoRefresh=true;
	private View mPublic;
	PullToRefreshListView mListView;
	View mNodata;
	static int PAGESIZE=10;
	/**
	 * The page counter is 1-based and is shared by all instances because it is static.
	 */
	static int CURPAGE=1;
	/**
	 * The refresh listeners call cancel on this task without a null check, so they depend on
	 * onResume having already assigned it.
	 */
	PingLunTask task;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_quanzi, null);
		id = getArguments().getString("id");
		mListView=(PullToRefreshListView)view.findViewById(R.id.listview);
		mPublic = view.findViewById(R.id.public_l);
		mNodata = view.findViewById(R.id.rl_no_data);
		mIvKuLian = (ImageView)view.findViewById(R.id.iv_no_data);
		mIvKuLian.setImageResource(R.drawable.error_1003);
		((TextView)view.findViewById(R.id.tv_no_data)).setText(getResources().getString(R.string.quziyandong));
		mPublic.setOnClickListener(this);
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						ispulltoRefresh = true;
						CURPAGE =1;
						// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a
						// slower earlier load can't overwrite or append over this one.
						task.cancel(true);
						task = new PingLunTask(QuanZiFragment.this);
						task.execute();
					}
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						ispulltoRefresh = false;
						CURPAGE++;
						task.cancel(true);
						task = new PingLunTask(QuanZiFragment.this);
						task.execute();
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent(getActivity(),DynamicDetail.class);
						Bundle b = new Bundle();
						// The list reports a header row at position 0, so the adapter index is
						// position minus one; for example, tapping the first post gives position 1
						// and item 0.
						b.putSerializable("dynamic", adapter.getItem(position-1));
						intent.putExtra("data", b);
						intent.putExtra("type",2);
						intent.putExtra("isQuanzi", true);
						startActivity(intent);

					}
				});
		// The adapter is created here but only attached to the list after the first successful
		// pull-down load that returns rows.
		adapter = new QuanziAdapter(getActivity());
		return view;
	}
	@Override
	public void onDestroy() {
		// Only a task that is still pending or running is cancelled when the fragment goes away.
		if(task!=null&&task.getStatus()!= AsyncTask.Status.FINISHED){
			task.cancel(true);
		}
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("圈子页面");
		UMengUtils.onActivityPause(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		// Every resume starts a new load of the first page that replaces the list.
		ispulltoRefresh = true;
		CURPAGE = 1;
		task = new PingLunTask(this);
		task.execute();
		PrLoger.i("addGuideImage", "onresume1");
		UMengUtils.onPageStart("圈子页面");
		UMengUtils.onActivityResume(getActivity());
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.public_l) {
			// Posting needs a logged-in user; otherwise the login screen opens and the posting
			// screen is not started.
			if(PrefUtil.getLoginStatus()){
				UMengUtils.onEvent(getActivity(), "发表评论");
				Intent intent = new Intent(getActivity(), PhotoMainActivity.class);
				intent.putExtra("isQuanzi", true);
				// The posting screen receives this fragment's id as the venue id.
				intent.putExtra("venueId", id);
				startActivity(intent);
			}else{
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		}
	}
}
