/*
 * Fetches one page of a user's moments off the main thread and applies it to DynamicListFragment.
 * Any exception during the request gives a null result, which only ends the refresh animation.
 * Code "000" counts as success, and other codes go to Tools.handleServerReturnCode.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.os.AsyncTask;

import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

 class DynamicTask extends AsyncTask<Integer, Integer, DynamicModel> {

	final DynamicListFragment fragment;
	private String viewUserId;
	private String msgId;
	public DynamicTask(DynamicListFragment fragment, String viewuserid,String msgid) {
		this.fragment=fragment;
		viewUserId=viewuserid;
		msgId=msgid;
	}

	@Override
	protected DynamicModel doInBackground(Integer... params) {
		DynamicModel list=null;
		try {
			// Sends the signed-in user's id, the viewed user's id, the page size, the msgId cursor
			// and "p"; an empty cursor asks for the first page.
			list = PaserDateUtils.getUserMsgList(PrefUtil.getUserInfo().userId,viewUserId, DynamicListFragment.PAGESIZE,msgId,"p");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onPostExecute(DynamicModel result) {
		if (result == null) {
			// loading failed in the background
			fragment.mListView.onRefreshComplete();
			super.onPostExecute(result);
			return;
		}
		if ("000".equals(result.getCode())) {
			fragment.mListView.onRefreshComplete();
			fragment.data = result.getData();
			// A pull-up page is appended and the flag reset; any other page replaces the list and
			// the adapter is set again.
			if (fragment.isuppull) {
				fragment.adapter.addData(fragment.data);
				fragment.isuppull = false;
			}else {
				if (fragment.data!=null && fragment.data.size()==0) {
				}
				fragment.adapter.setDatas(fragment.data);
				fragment.mListView.setAdapter(fragment.adapter);
			}
		} else {
			fragment.mListView.onRefreshComplete();
			try {
				Tools.handleServerReturnCode(fragment.getActivity(), result.getCode(), result.getMsg());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}

}
