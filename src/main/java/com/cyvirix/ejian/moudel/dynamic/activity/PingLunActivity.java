/*
 * Shows comment notices (type "01") in a list paged from the bottom, and marks the matching unread
 * chat messages as read. onCreate clears those unread flags when the chat connection is up, then
 * initView builds the views and loads page 1 through excute. Each pull-up raises CURPAGE and
 * clears isPullToFresh before starting a NoticeTask, which reads both fields when it runs. Its
 * main-thread callback replaces the adapter data on the first load, appends on later loads, and
 * lowers the page again when a load-more fails.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.moudel.dynamic.adapter.PingLunAdapter;
import com.cyvirix.ejian.moudel.personal.bean.NoticeBean;
import com.cyvirix.ejian.moudel.personal.bean.NoticeModel;
import com.cyvirix.ejian.moudel.personal.bean.NoticeReplyBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.List;

/**
 * 评论界面
 * @see com.cyvirix.ejian.activity.BaseActivity
 * 
 * 
 */
public class PingLunActivity extends BaseActivity{
	private VKNavigationBar mTitle;
	PullToRefreshListView mLv;
	private View mBlank;
	private ImageView mKuLian;
	private TextView mTvBlank;
	PingLunAdapter adapter;
	/**
	 * A new task is built for each request because an AsyncTask instance runs only once; the task
	 * field holds the latest one.
	 */
	final void excute(){
		task = new NoticeTask(this);
		task.execute();
	}
	/**
	 * Page size and page number sent to allNoticeList; pages start at 1. CURPAGE is raised before
	 * a load-more and lowered again if that load fails.
	 */
	int PAGESIZE = 10;
	int CURPAGE = 1;
	/**
	 * True only for the load started by initView; the first pull-up sets it false and nothing sets
	 * it back, so every later result is appended.
	 */
	boolean isPullToFresh=true;//是否第一次加载
	/**
	 * 初始化控件
	 */
	private void initView(){
		mTitle = (VKNavigationBar) findViewById(R.id.vknb_title);
		mTitle.setLeft(0, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mTitle.setTitle("评论", null);
		mLv = (PullToRefreshListView) findViewById(R.id.mLV);
		mBlank = findViewById(R.id.layout_blank);
		mKuLian = (ImageView) findViewById(R.id.image);
		mKuLian.setImageResource(R.drawable.wuneirong);
		mTvBlank = (TextView) findViewById(R.id.tv_view);
		mTvBlank.setText(getResources().getString(R.string.no_ping_lun));
		// While the adapter has no rows, the blank layout with the no-comments text is shown; the
		// list itself stays GONE until the first response arrives.
		mLv.setEmptyView(mBlank);
		adapter = new PingLunAdapter(this);
		// Only pulling from the bottom is enabled, so onPullDownToRefresh is never reached and is
		// left empty.
		mLv.setMode(Mode.PULL_FROM_END);
		mLv.setVisibility(View.GONE);
		mLv.setOnRefreshListener(new OnRefreshListener<ListView>() {
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				CURPAGE = CURPAGE+1;
				isPullToFresh= false;
				excute();
			}
		});
		excute();
	}
	/**
	 * 设置环信未读为已读
	 */
	private void setHxRead() {
		// Scans every message in the Const.HXSYSID conversation and clears the unread flag only on
		// messages whose "list_type" attribute is 1. A message whose attribute cannot be read
		// raises EaseMobException, which is printed, and the loop goes on.
		EMConversation conversation = EMChatManager.getInstance().getConversation(Const.HXSYSID);
		//获取此会话的所有消息
		List<EMMessage> messages = conversation.getAllMessages();
		for(int i=0;i<messages.size();i++){
			EMMessage message = messages.get(i);
			if(message.isUnread()){
				try {
					if(message.getIntAttribute("list_type")==1){
						message.setUnread(false);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
	}
	NoticeTask task;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ping_lun);
		if (EMChatManager.getInstance().isConnected()) {
			setHxRead();
		}
		initView();
	}
	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("消息评论页面");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("消息评论页面");
		UMengUtils.onActivityResume(this);
	}
	/**
	 * 评论的异步处理
	 * 
	 */
	class NoticeTask extends AsyncTask<Integer, Integer, NoticeModel>{
		final PingLunActivity activity;
		NoticeTask(PingLunActivity activity) {
			super();
			this.activity = activity;
		}
		@Override
		protected NoticeModel doInBackground(Integer... params) {
			return PaserDateUtils.allNoticeList("01", PAGESIZE, CURPAGE );
		}

		@Override
		protected void onPostExecute(NoticeModel result) {
			// Done for every result, including null, so the pull indicator always stops and the
			// list or its blank view appears.
			mLv.setVisibility(View.VISIBLE);
			mLv.onRefreshComplete();
			// Undoes the page bump of a failed load-more: on page 2, a pull-up makes CURPAGE 3,
			// and a null or non-"000" result puts it back to 2, so the next pull asks for page 3
			// again.
			if(!isPullToFresh && (result==null || !"000".equals(result.code))){
				CURPAGE = CURPAGE-1;
			}
			if(result!=null){
				if("000".equals(result.code)){
					NoticeBean data = result.data;
					if(data!=null){
						List<NoticeReplyBean> replyList = data.replyList;
						if(isPullToFresh){
							activity.adapter.setDatas(replyList);
							mLv.setAdapter(activity.adapter);
						}else{
							// A later page is appended only when earlier rows exist and the page
							// carries a replyList.
							if(adapter.getCount()>0){
								if(replyList != null){
									activity.adapter.addData(replyList);
								}
							}
						}
					}
				}else{
					try {
						Tools.handleServerReturnCode(activity, result.code, result.msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			super.onPostExecute(result);
		}
	}
}
