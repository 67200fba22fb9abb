/*
 * Sorts the phone's address book into contacts who already have an account and contacts who do
 * not, and shows each group in its own list. initData reads the contacts and starts one PhoneTask
 * per contact; each task looks the number up off the main thread and, in its main-thread callback,
 * appends to userList or noUserList. The task whose index is the last contact's closes the
 * progress dialog and hands both lists to the adapters, so initView must create the adapters
 * before initData runs.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.moudel.base.view.MyListView;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserModel1;
import com.cyvirix.ejian.moudel.dynamic.adapter.PhoneNoUserAdapter;
import com.cyvirix.ejian.moudel.dynamic.adapter.PhoneUserAdapter;
import com.cyvirix.ejian.moudel.dynamic.bean.ContactsInfo;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 通讯录界面
 * 
 */
public class PhoneBookActivity extends BaseActivity{
	private VKNavigationBar mTiltle;
	MyListView mLved;//已经是用户
	MyListView mLV;//没有熟人
	PhoneUserAdapter adapter;
	PhoneNoUserAdapter adapter1;
	List<ContactsInfo> contactsInfos;//通讯录联系人
	List<ConcernUserBean> userList;//已加入eJian 的联系人
	List<ContactsInfo> noUserList;//未加入eJian 的联系人
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Positions in this list become the task indices below: with three contacts, tasks 0, 1
		// and 2 are started, and task 2 is the one that shows the lists.
		contactsInfos = CommonUtils.getBook(this);
		userList = new ArrayList<ConcernUserBean>();
		noUserList = new ArrayList<ContactsInfo>();
		showMyProgressDialog();
		for(int i=0;i<contactsInfos.size();i++){
			PhoneTask task = new PhoneTask(this,i,contactsInfos.get(i));
			task.execute();
		}
		// An empty book starts no tasks, so nothing else would close the dialog or set the empty
		// adapters; this call does both.
		if(contactsInfos.isEmpty()){
			bindLists();
		}
	}
	/**
	 * 关闭进度框并绑定两个列表
	 */
	private void bindLists() {
		// Both adapters get the shared lists as they stand at this moment, including only the
		// lookups that have already reported.
		dismissMyProgressDialog();
		adapter.setData(userList);
		mLved.setAdapter(adapter);
		adapter1.setData(noUserList);
		mLV.setAdapter(adapter1);
	}
	/**
	 * 初始化控件
	 */
	private void initView(){
		mTiltle = (VKNavigationBar) findViewById(R.id.vknb_title);
		mTiltle.setLeft(0, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mTiltle.setTitle("通讯录", null);
		mLved = (MyListView) findViewById(R.id.listview);
		mLV = (MyListView) findViewById(R.id.mLV);
		adapter = new PhoneUserAdapter(this);
		adapter1 = new PhoneNoUserAdapter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_phonebook);
		initView();
		initData();
	}
	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("通讯录页面");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("通讯录页面");
		UMengUtils.onActivityResume(this);
	}
	class PhoneTask extends AsyncTask<Integer, Integer, ConcernUserModel1>{
		final PhoneBookActivity activity;
		/**
		 * Position of this contact in contactsInfos; it is compared with size()-1 to pick the task
		 * that finishes the page.
		 */
		private int i;
		private ContactsInfo contactsInfo;
		public PhoneTask(PhoneBookActivity activity,int i, ContactsInfo contactsInfo) {
			super();
			this.activity = activity;
			this.i=i;
			this.contactsInfo=contactsInfo;
		}
		@Override
		protected ConcernUserModel1 doInBackground(Integer... params) {
			// Only the contact's phone number is sent to the lookup.
			return PaserDateUtils.getUserByPhone(contactsInfo.phone);
		}

		@Override
		protected void onPostExecute(ConcernUserModel1 result) {
			if(result!=null){
				// Only code "000" sorts the contact: non-null data means the number has an
				// account, so the bean takes the address-book name and joins userList, while null
				// data puts the contact into noUserList. Any other code goes to
				// Tools.handleServerReturnCode, and the contact joins neither list.
				if("000".equals(result.code)){
					ConcernUserBean data = result.data;
					// The last contact is added first and then both lists are bound, so its own
					// entry is in what the adapters receive.
					if(i == activity.contactsInfos.size()-1){//最后一个联系人的时候，往两个数据源中加值
						if(data!=null){
							data.phoneName=contactsInfo.name;
							activity.userList.add(data);
						}else{
							activity.noUserList.add(contactsInfo);
						}
						activity.dismissMyProgressDialog();
						activity.adapter.setData(activity.userList);
						activity.mLved.setAdapter(activity.adapter);
						activity.adapter1.setData(activity.noUserList);
						activity.mLV.setAdapter(activity.adapter1);
					}else{
						if(data!=null){
							data.phoneName=contactsInfo.name;
							activity.userList.add(data);
						}else{
							activity.noUserList.add(contactsInfo);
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
			// Handles the last-indexed task when its result is null or not "000": the branch above
			// did not bind, so bindLists closes the dialog and shows what the other tasks have
			// added so far.
			if(i == activity.contactsInfos.size()-1 && (result==null || !"000".equals(result.code))){
				activity.bindLists();
			}
			super.onPostExecute(result);
		}
	}
}
