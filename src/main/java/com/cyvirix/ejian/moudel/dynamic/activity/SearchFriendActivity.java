/*
 * Searches users by keyword and shows the matches in a list paged 20 at a time from the bottom.
 * Pressing search or Enter resets to page 1 and runs a SearchTask with the current text of the
 * box; pulling up raises CURPAGE and runs another task. The task's main-thread callback replaces
 * the adapter data and reveals the list for a new search, appends rows for a later page, and
 * lowers CURPAGE again when a page fails.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserModel;
import com.cyvirix.ejian.moudel.dynamic.adapter.SearchFriAdapter;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;

import java.util.ArrayList;

/**
 * 搜索朋友界面
 * @see com.cyvirix.ejian.moudel.dynamic.adapter.SearchFriAdapter
 * 
 */
public class SearchFriendActivity extends BaseActivity{
	private EditText mSearch;
	private TextView mCancel;//取消
	PullToRefreshListView mListView;
	private View mBlank;
	SearchFriAdapter adapter;
	final void excute(){
		// The keyword is read from the box when the task is built, so every request, a pull-up
		// included, uses the text that is there at that moment.
		task = new SearchTask(this,mSearch.getText().toString());
		task.execute();
	}
	int PAGESIZE = 20;
	int CURPAGE = 1;
	/**
	 * Every submitted search sets it true and every pull-up sets it false, which tells the
	 * callback whether to replace the rows or append to them.
	 */
	boolean isPullToFresh=true;//是否第一次加载
	/**
	 * 初始化没有搜索后的空白页面
	 */
	private void initBlank(){
		ImageView image = (ImageView) findViewById(R.id.image);
		image.setImageResource(R.drawable.wushougou);
		TextView tv = (TextView) findViewById(R.id.tv_view);
		tv.setText("没有搜到,换个关键词试试看吧");
		// The blank layout with the no-results text appears whenever the adapter has no rows, for
		// example after a search with no matches.
		mListView.setEmptyView(mBlank);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_afriend);
		initView();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		mSearch = (EditText) findViewById(R.id.search);
		mCancel = (TextView) findViewById(R.id.cancel);
		mCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mListView = (PullToRefreshListView) findViewById(R.id.mLV);
		mBlank = findViewById(R.id.layout_blank);
		adapter = new SearchFriAdapter(this);
		initBlank();
		mSearch.setOnEditorActionListener(new OnEditorActionListener() {  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
            	boolean handled = false;  
                // Either the soft keyboard's search action or an Enter key event submits. The
                // event is null-checked first because it can be null for IME actions. Returning
                // true consumes the action; other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH  
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {  
                	// A new search always starts again from page 1 and replaces the existing rows.
                	CURPAGE = 1;
    				isPullToFresh = true;
    				excute();            
    				handled = true;
                }  
                return handled;  
            }  
        });  
		mListView.setMode(Mode.PULL_FROM_END);
		
		
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			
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
		// Hidden until a search succeeds, so the empty-result page does not show before anything
		// has been searched.
		mListView.setVisibility(View.GONE);
	}
	private SearchTask task;
	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("搜索朋友页面");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("搜索朋友页面");
		UMengUtils.onActivityResume(this);
	}
	/**
	 * 查询信息的异步处理
	 * 
	 */
	class SearchTask extends AsyncTask<Integer, Integer, ConcernUserModel>{
		final SearchFriendActivity activity;
		private String key;
		public SearchTask(SearchFriendActivity activity,String key) {
			super();
			this.activity = activity;
			this.key=key;		
		}

		@Override
		protected ConcernUserModel doInBackground(Integer... params) {
			// PAGESIZE and CURPAGE are read here, when the task runs.
			return PaserDateUtils.searchUserByKey( key, PAGESIZE, CURPAGE);
		}

		@Override
		protected void onPostExecute(ConcernUserModel result) {
			activity.mListView.onRefreshComplete();
			// Rolls back a failed load-more: from page 1, a pull-up asks for page 2, and a null or
			// non-"000" result returns CURPAGE to 1.
			if(!isPullToFresh && (result==null || !"000".equals(result.code))){
				CURPAGE = CURPAGE-1;
			}
			if(result!=null){
				if("000".equals(result.code)){
					ArrayList<ConcernUserBean> data = result.data;
					// For a new search, the list is revealed and the adapter is given the data as
					// returned and set again; later pages are appended only when the data is
					// non-null.
					if(isPullToFresh){
						mListView.setVisibility(View.VISIBLE);
						activity.adapter.setData(data);
						mListView.setAdapter(activity.adapter);
					}else{
						if(data!=null){
							activity.adapter.addData(data);
						}
					}
				}else{
					// Non-"000" codes go to Tools.handleServerReturnCode; any exception it throws
					// is printed, so the callback still finishes.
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
