/*
 * Background loader for InvitationActivity. It fetches one page of suggested users with the
 * activity's CURPAGE and PAGESIZE. Then, on the UI thread, it ends the refresh and replaces or
 * appends the adapter data.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.ArrayList;

class MyTask extends AsyncTask<Integer, Integer, ConcernUserModel> {
	final InvitationActivity activity;

	MyTask(InvitationActivity activity) {
		this.activity = activity;
	}

	protected ConcernUserModel doInBackground(Integer... params) {
		ConcernUserModel model = PaserDateUtils.interestPersons(activity.CURPAGE, activity.PAGESIZE);
		return model;
	}

	protected void onPostExecute(ConcernUserModel result) {
		activity.mLv.onRefreshComplete();
		// On a failed append (a null result or a code other than "000"), the page number is
		// stepped back. For example, if CURPAGE 4 fails, it becomes 3, and the next pull asks for
		// 4 again.
		if (!activity.isPullToRefreash && (result == null || !"000".equals(result.code))) {
			activity.CURPAGE = activity.CURPAGE - 1;
		}

		if (result != null) {
			if ("000".equals(result.code)) {
				ArrayList<ConcernUserBean> data = result.data;
				if (activity.isPullToRefreash) {
					// A refresh passes data on even when it is null, while an append skips a null
					// list.
					activity.adapter.setData(data);
					activity.mLv.setAdapter(activity.adapter);
				} else {
					if (data != null) {
						activity.adapter.addData(data);
					}

				}

			} else {
				// Codes other than success go to Tools.handleServerReturnCode; any exception there
				// is only logged.
				try {
					Tools.handleServerReturnCode(activity, result.code,
							result.msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		super.onPostExecute(result);
	}

}
