/*
 * Loads one page of reviews for the fragment's id off the main thread and merges it into the
 * fragment's list. It reads the fragment's id, CURPAGE and PAGESIZE when the background work runs,
 * so the fragment sets CURPAGE and ispulltoRefresh before calling execute. A server code of "000"
 * counts as success: a pull-down replaces the rows and a pull-up appends them. Any other code is
 * passed to Tools.handleServerReturnCode.
 */
package com.cyvirix.ejian.moudel.business.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.entity.ProviderAppriseInfo;
import com.cyvirix.ejian.entity.ProviderAppriseInfodata;
import com.cyvirix.ejian.entity.ProviderAppriseInfodataList;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.ArrayList;

class PingLunTask extends AsyncTask<Integer, Integer, ProviderAppriseInfo> {
	final QuanZiFragment fragment;
	PingLunTask(QuanZiFragment Driver) {
		this.fragment=Driver;
	}
	@Override
	protected ProviderAppriseInfo doInBackground(Integer... params) {
		// Any exception leaves this null, and onPostExecute then only closes the progress dialog,
		// ends the pull and gives a pulled-up page back.
		ProviderAppriseInfo providerAppriseInfo=null;
		try {
			providerAppriseInfo=PaserDateUtils.getProviderAppriseInfo(fragment.id,String.valueOf(fragment.CURPAGE),String.valueOf(fragment.PAGESIZE));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return providerAppriseInfo;
	}
	@Override
	protected void onPostExecute(ProviderAppriseInfo result) {
		fragment.dismissMyProgressDialog();
		fragment.mListView.onRefreshComplete();
		// A failed pull-up undoes the CURPAGE++ from onPullUpToRefresh, so the next pull-up asks
		// for the same page again; for example, a failed request for page 3 sets CURPAGE back to
		// 2, and the next pull-up requests 3 again.
		if (!fragment.ispulltoRefresh && (result == null || !"000".equals(result.code))) {
			fragment.CURPAGE = fragment.CURPAGE - 1;
		}
		if(result!=null){
			if("000".equals(result.code)){
				ProviderAppriseInfodata data = result.data;
				if(data!=null){
					ArrayList<ProviderAppriseInfodataList> list = data.list;
					// On a pull-down with an empty list, only the no-data view is shown, and the
					// adapter keeps its earlier rows.
					if(fragment.ispulltoRefresh){
						if(list!=null&&list.size()>0){
							fragment.mNodata.setVisibility(View.GONE);
							fragment.adapter.setData(list);
							fragment.mListView.setAdapter(fragment.adapter);
						}else{
							fragment.mNodata.setVisibility(View.VISIBLE);
						}
					}else{
						fragment.adapter.appendData(list);
					}
				}
			}else{
				try {
					// A failure while handling the server code is only printed, so onPostExecute
					// still reaches its end.
					Tools.handleServerReturnCode(fragment.getActivity(), result.code,result.msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		fragment.showMyProgressDialog();
		super.onPreExecute();
	}
}
