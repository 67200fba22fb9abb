/*
 * Loads one page of followed users' moments for ConcernFragment, with a progress dialog shown from
 * onPreExecute until onPostExecute finishes or the task is cancelled. The background step reads
 * the fragment's ispulltorefreash flag to choose the cursor, and stores the response in the
 * fragment's dynamicModel field as well as returning it. A thrown exception is replaced by a new
 * empty DynamicModel, so onPostExecute still gets an object to check.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

 class PhotosDynamicAsyncTask extends AsyncTask<Integer, Integer, DynamicModel> {

	DynamicModel venew = null;
	final ConcernFragment fragment;

	@Override
	protected void onCancelled() {
		fragment.dismissProgressDialog();
		super.onCancelled();
	}

	PhotosDynamicAsyncTask(ConcernFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	protected DynamicModel doInBackground(Integer... params) {
		try {
			if (fragment.ispulltorefreash) {
				fragment.dynamicModel = PaserDateUtils.attentionMomentList(PrefUtil.getUserInfo().userId,fragment.viewuserid, 10, "","p");
			}else {
				// The next-page cursor is the msgId of the adapter's last item; with 10 items
				// loaded, that is the item at index 9.
				fragment.dynamicModel = PaserDateUtils.attentionMomentList(PrefUtil.getUserInfo().userId,fragment.viewuserid, 10, fragment.adapter.getItem(fragment.adapter.getCount()-1).getMsgId(),"p");
			}
		} catch (Exception e) {
			fragment.dynamicModel = new DynamicModel();
			e.printStackTrace();
		}
		return fragment.dynamicModel;
	}

	@Override
	protected void onPreExecute() {
		fragment.showMyProgressDialog();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(DynamicModel result) {
		super.onPostExecute(result);
		fragment.mListView.onRefreshComplete();
		if (result != null) {
			try {
				if (result.getCode().equals("000")) {
					fragment.data = result.getData();
					// On a first-page load, an empty or null page switches to the empty-state
					// view, and a non-empty page replaces the list.
					if (fragment.ispulltorefreash) {
						if (fragment.data!=null&&fragment.data.size()>0) {
							fragment.mNodata.setVisibility(View.GONE);
							fragment.mListView.setVisibility(View.VISIBLE);
							fragment.adapter.setDatas(fragment.data);
							fragment.mListView.setAdapter(fragment.adapter);
						}else {
							fragment.mNodata.setVisibility(View.VISIBLE);
							fragment.mListView.setVisibility(View.GONE);
						}
					}else {
						fragment.adapter.addData(fragment.data);
					}

				} else {
					Tools.handleServerReturnCode(fragment.getActivity(), result.getCode(), result.getMsg());
				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(fragment.getActivity(), e);
				e.printStackTrace();
			}finally {
				// Runs for success, server error and thrown exception alike, so the dialog closes
				// whenever a non-null result arrives.
				fragment.dismissMyProgressDialog();
			}
		}
	}

}
