/*
 * Background loader for FansActivity. It fetches one page of the "03" notice list using the
 * activity's paging fields. Then, on the UI thread, it ends the refresh, shows the list, and
 * either replaces or appends fannsList.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.moudel.personal.bean.NoticeBean;
import com.cyvirix.ejian.moudel.personal.bean.NoticeModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class MyConcernTask extends AsyncTask<Integer, Integer, NoticeModel> {
	final FansActivity activity;

	MyConcernTask(FansActivity activity) {
		this.activity = activity;
	}

	protected NoticeModel doInBackground(Integer... params) {
		NoticeModel model = PaserDateUtils.allNoticeList("03", activity.PAGESIZE, activity.CURPAGE);
		return model;
	}

	protected void onPostExecute(NoticeModel result) {
		activity.mLv.onRefreshComplete();
		activity.mLv.setVisibility(View.VISIBLE) ;
		// A failed append (a null result or a code other than "000") undoes the page increase. For
		// example, if CURPAGE 3 fails, it becomes 2, so the next pull requests 3 again.
		if (!activity.isPullToFresh && (result == null || !"000".equals(result.code))) {
			activity.CURPAGE = activity.CURPAGE - 1;
		}
		if (result != null) {
			if ("000".equals(result.code)) {
				NoticeBean bean = result.data;
				// A successful refresh with no data body falls to the else branch. That branch
				// also skips null data, so the list is left as it was.
				if (activity.isPullToFresh && bean != null) {
					activity.adapter.setData(bean.fannsList);
					activity.mLv.setAdapter(activity.adapter);
				} else {
					if (bean != null) {
						if (bean.fannsList != null) {
							activity.adapter.addData(bean.fannsList);
						}
					}
				}

			} else {
				// Codes other than success go to Tools.handleServerReturnCode; an exception from
				// it is only logged.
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
