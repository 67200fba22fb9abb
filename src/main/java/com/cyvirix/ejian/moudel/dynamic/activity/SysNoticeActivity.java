/*
 * Shows system notices (type "04") in a list paged 10 at a time from the bottom, and marks the
 * matching unread chat messages as read. onCreate builds the views, which starts page 1 through
 * excute, and then clears unread flags if the chat connection is up. A pull-up raises CURPAGE and
 * clears isPullToFresh before starting a NoticeTask. Its main-thread callback replaces the adapter
 * data on the first load, appends on later loads, and lowers CURPAGE again when a later load
 * fails.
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
import com.cyvirix.ejian.moudel.dynamic.adapter.SysNoticeAdapter;
import com.cyvirix.ejian.moudel.personal.bean.NoticeBean;
import com.cyvirix.ejian.moudel.personal.bean.NoticeModel;
import com.cyvirix.ejian.moudel.personal.bean.NoticeSystemBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.List;

/**
 * 系统通知界面
 * @see com.cyvirix.ejian.activity.BaseActivity
 * 
 *
 */
public class SysNoticeActivity extends BaseActivity{
	private VKNavigationBar mTitle;
	PullToRefreshListView mLv;
	SysNoticeAdapter adapter;
	private View mBlank;
	private ImageView mKulian;
	private TextView mTvblan;
	/**
	 * A fresh NoticeTask is built per request because each AsyncTask instance runs only once.
	 */
	final void excute(){
		task = new NoticeTask(this);
		task.execute();
	}
	int PAGESIZE = 10;
	int CURPAGE = 1;
	/**
	 * True for the load started by initView; the first pull-up sets it false and nothing sets it
	 * back.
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
		mTitle.setTitle("系统通知", null);
		mLv = (PullToRefreshListView) findViewById(R.id.mLV);
		mBlank = findViewById(R.id.layout_blank);
		mKulian = (ImageView) findViewById(R.id.image);
		mKulian.setImageResource(R.drawable.wuneirong2);
		mTvblan = (TextView) findViewById(R.id.tv_view);
		mTvblan.setText(getResources().getString(R.string.no_sys_text));
		// With no rows, the blank layout shows the no-system-notices text; the list stays GONE
		// until the first response.
		mLv.setEmptyView(mBlank);
		mLv.setVisibility(View.GONE);
		adapter = new SysNoticeAdapter(this);
		
		// Only pulling from the bottom is enabled, so the pull-down callback is left empty.
		mLv.setMode(Mode.PULL_FROM_END);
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
	NoticeTask task;
	/**
	 * 设置为已读
	 * 
	 */
	private void setHxRead() {
		// Clears the unread flag on each unread message in the Const.HXSYSID conversation whose
		// "list_type" is 4. Other messages stay unread, and so do those whose attribute cannot be
		// read; their exception is printed.
		EMConversation conversation = EMChatManager.getInstance().getConversation(Const.HXSYSID);
		List<EMMessage> messages = conversation.getAllMessages();
		for(int i=0;i<messages.size();i++){
			EMMessage message = messages.get(i);
			if(message.isUnread()){
				try {
					if(message.getIntAttribute("list_type")==4){
						message.setUnread(false);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sysnotice);
		initView();
		// Runs after initView has already started the first load, and only while the chat
		// connection is up.
		if (EMChatManager.getInstance().isConnected()) {
			setHxRead();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("系统消息页面");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("系统消息页面");
		UMengUtils.onActivityResume(this);
	}
	/**
	 * 系统通知异步处理
	 * 
	 */
	class NoticeTask extends AsyncTask<Integer, Integer, NoticeModel>{
		final SysNoticeActivity activity;
		NoticeTask(SysNoticeActivity activity) {
			super();
			this.activity = activity;
		}
		@Override
		protected NoticeModel doInBackground(Integer... params) {
			// "04" selects system notices; PAGESIZE and CURPAGE are read when the task runs, not
			// when it is created.
			return PaserDateUtils.allNoticeList("04", PAGESIZE, CURPAGE);
		}

		@Override
		protected void onPostExecute(NoticeModel result) {
			// Done for every result, including null, so the pull indicator stops and either the
			// list or its blank view appears.
			mLv.setVisibility(View.VISIBLE);
			mLv.onRefreshComplete();
			// After page 1, a pull-up requests page 2; if the result is null or not "000", CURPAGE
			// returns to 1, so the next pull retries page 2.
			if(!isPullToFresh && (result==null || !"000".equals(result.code))){
				CURPAGE = CURPAGE-1;
			}
			if(result!=null){
				if("000".equals(result.code)){
					NoticeBean data = result.data;
					if(data!=null){
						List<NoticeSystemBean> systemList = data.systemList;
						// The first load replaces the rows with systemList and sets the adapter;
						// later pages are appended to the existing rows.
						if(isPullToFresh){
							activity.adapter.setDatas(systemList);
							mLv.setAdapter(activity.adapter);
						}else{
							activity.adapter.addData(systemList);
						}
					}
				}else{
					// Non-"000" codes go to Tools.handleServerReturnCode; any exception it throws
					// is printed, and the callback still finishes.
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
